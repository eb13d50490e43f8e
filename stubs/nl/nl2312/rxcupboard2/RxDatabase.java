// Small working replacement for RxCupboard's RxDatabase, used by Andro_DbRepository: each call runs
// the matching Cupboard operation lazily, on the subscribing thread, when the result is subscribed.
package nl.nl2312.rxcupboard2;

import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Flowable;
import io.reactivex.Single;
import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.DatabaseCompartment;
import nl.qbusict.cupboard.QueryResultIterable;

public class RxDatabase {

    private final Cupboard cupboard;
    private final SQLiteDatabase database;

    RxDatabase(Cupboard cupboard, SQLiteDatabase database) {
        this.cupboard = cupboard;
        this.database = database;
    }

    private DatabaseCompartment compartment() {
        return cupboard.withDatabase(database);
    }

    /** Stores the object and emits that same object, whose _id Cupboard has filled in. */
    public <T> Single<T> put(final T object) {
        return Single.fromCallable(() -> {
            compartment().put(object);
            return object;
        });
    }

    /** Deletes the object's row (by its _id) and emits the object, whether a row went or not. */
    public <T> Single<T> delete(final T object) {
        return Single.fromCallable(() -> {
            compartment().delete(object);
            return object;
        });
    }

    /** Emits true when a row with that id was deleted. */
    public <T> Single<Boolean> delete(final Class<T> cls, final long id) {
        return Single.fromCallable(() -> compartment().delete(cls, id));
    }

    /** Emits the number of rows deleted. */
    public <T> Single<Long> delete(final Class<T> cls, final String where, final String... args) {
        return Single.fromCallable(() -> (long) compartment().delete(cls, where, args));
    }

    /** Emits the number of rows deleted. */
    public <T> Single<Long> deleteAll(final Class<T> cls) {
        return Single.fromCallable(() -> (long) compartment().delete(cls, null));
    }

    public <T> DatabaseCompartment.QueryBuilder<T> buildQuery(Class<T> cls) {
        return compartment().query(cls);
    }

    /**
     * Emits every matching row and completes. The query runs anew at each subscription, and its
     * cursor is closed when the stream ends or is cancelled.
     */
    public <T> Flowable<T> query(final DatabaseCompartment.QueryBuilder<T> queryBuilder) {
        return Flowable.using(
                () -> queryBuilder.query(),
                (QueryResultIterable<T> rows) -> Flowable.fromIterable(rows),
                (QueryResultIterable<T> rows) -> rows.close());
    }
}
