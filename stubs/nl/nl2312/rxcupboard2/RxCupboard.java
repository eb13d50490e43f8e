// Small working replacement for RxCupboard, used by Andro_DbRepository: wraps a Cupboard and a
// database in an RxDatabase that hands every call on to nl.qbusict.cupboard.
package nl.nl2312.rxcupboard2;

import android.database.sqlite.SQLiteDatabase;

import nl.qbusict.cupboard.Cupboard;

public final class RxCupboard {

    private RxCupboard() {
    }

    public static RxDatabase with(Cupboard cupboard, SQLiteDatabase database) {
        return new RxDatabase(cupboard, database);
    }
}
