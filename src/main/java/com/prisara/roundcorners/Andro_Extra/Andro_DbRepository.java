/*
 * Wraps one SQLite file in a shared helper that maps plain classes to tables through Cupboard
 * annotations and returns every read and write as an RxJava Single or Flowable. Callers first pass
 * entity classes to registerType or registerTypes, which create or upgrade their tables and build
 * the RxDatabase that the data methods delegate to. Batch writes and deletes turn into one stream
 * per object, gathered into a single list.
 */
package com.prisara.roundcorners.Andro_Extra;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import nl.nl2312.rxcupboard2.RxCupboard;
import nl.nl2312.rxcupboard2.RxDatabase;
import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;

public class Andro_DbRepository extends SQLiteOpenHelper {

    public static Andro_DbRepository instance;
    private static final String DATABASE_NAME = "database.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Reads the table mapping from annotations; types are added to it only through registerType.
     */
    private Cupboard cupboard = new CupboardBuilder().useAnnotations().build();
    /**
     * Assigned only in registerType, so at least one type must be registered before put, delete,
     * get or getCount is called.
     */
    private RxDatabase rxDatabase;

    public static Andro_DbRepository getInstance(Context context) {
        if (instance == null) {
            instance = new Andro_DbRepository(context);
        }

        return instance;
    }

    private Andro_DbRepository(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs on the first open of the file and creates tables only for types already registered
        // at that moment.
        cupboard.withDatabase(sqLiteDatabase).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        cupboard.withDatabase(sqLiteDatabase).upgradeTables();
    }

    public void registerTypes(List<Class> types) {
        for (Class cls : types) {
            registerType(cls);
        }
    }

    public void registerType(Class type) {
        cupboard.register(type);
        // Rebuilt on each registration so the Rx wrapper sees the current set of types;
        // upgradeTables then adds the table or columns for the new class.
        rxDatabase = RxCupboard.with(cupboard, getWritableDatabase());
        cupboard.withDatabase(getWritableDatabase()).upgradeTables();
    }

    public <T> Single<T> put(T object) {
        return rxDatabase.put(object);
    }

    public <T> Single<List<T>> putAll(List<T> objects) {
        // The Singles are merged, so results arrive in completion order, not list order; an empty
        // list yields an empty list, and one failed put fails the whole result.
        Observable<T> observable = Observable.empty();
        for (T object : objects) {
            observable = observable.mergeWith(put(object).toObservable());
        }
        return observable.toList();
    }

    public <T> Single<T> delete(T object) {
        return rxDatabase.delete(object);
    }

    public <T> Single<Boolean> delete(Class<T> cls, long id) {
        return rxDatabase.delete(cls, id);
    }

    public <T> Single<Long> delete(Class<T> cls, String whereClause, String... args) {
        return rxDatabase.delete(cls, whereClause, args);
    }

    public <T> Single<Long> deleteAll(Class<T> cls) {
        return rxDatabase.deleteAll(cls);
    }

    public <T> Single<List<T>> deleteAll(List<T> objects) {
        Observable<T> observable = Observable.empty();
        for (T object : objects) {
            observable = observable.mergeWith(delete(object).toObservable());
        }
        return observable.toList();
    }

    public <T> Single<Long> getCount(Class<T> cls) {
        return rxDatabase.query(rxDatabase.buildQuery(cls)).count();
    }

    public <T> Flowable<T> get(Class<T> cls, long id) {
        // The id is a bound argument, so id 7 queries "_id = ?" with "7".
        return rxDatabase.query(rxDatabase.buildQuery(cls).withSelection("_id = ?", String.valueOf(id)));
    }

    public <T> Flowable<T> get(Class<T> cls, String where, String... args) {
        return rxDatabase.query(rxDatabase.buildQuery(cls).withSelection(where, args));
    }

    public <T> Single<List<T>> getAll(Class<T> cls) {
        return rxDatabase.query(rxDatabase.buildQuery(cls)).toList();
    }
}
