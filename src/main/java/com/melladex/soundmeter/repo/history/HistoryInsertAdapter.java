/*
 * Stores hearing-test rows and noise-measurement rows through one Room insert adapter, with the
 * table chosen by the kind value given at construction. Kind 0 targets detect_history and any
 * other value targets noise_history. Room asks createQuery for the SQL and then calls bind once
 * per entity to fill its placeholders in column order. The entity must be the bean type that
 * matches the kind, because bind casts it without checking, and a mismatch throws
 * ClassCastException.
 */
package com.melladex.soundmeter.repo.history;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryInsertAdapter extends EntityInsertionAdapter<Object> {

    /**
     * Fixed for the adapter's lifetime; it selects both the SQL text and the binding branch, so
     * one instance inserts into one table only.
     */
    public final int kind;

    public HistoryInsertAdapter(DbMeterDb db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // nullif(?, 0) turns a bound id of 0 into NULL, while any other id is inserted as
                // given. OR ABORT makes a constraint conflict fail the statement.
                return "INSERT OR ABORT INTO `detect_history` (`id`,`date`,`left`,`right`,`leftData`,`rightData`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                // No nullif here: the string id from the bean is inserted as given, and may be
                // NULL.
                return "INSERT OR ABORT INTO `noise_history` (`id`,`path`,`maxDb`,`minDb`,`avgDb`,`start`,`end`,`addr`,`data`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                {
                    // Placeholders 1 to 6 follow the column list in the kind 0 query, so adding a
                    // column means changing both places in the same order.
                    HearingHistoryBean hearingHistoryBean = (HearingHistoryBean) entity;
                    statement.bindLong(1, hearingHistoryBean.getId());
                    statement.bindLong(2, hearingHistoryBean.getDate());
                    // Left and right are nullable Integers: an absent value is stored as SQL NULL,
                    // and a present value is widened to a long.
                    if (hearingHistoryBean.getLeft() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, hearingHistoryBean.getLeft().intValue());
                    }
                    if (hearingHistoryBean.getRight() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindLong(4, hearingHistoryBean.getRight().intValue());
                    }
                    if (hearingHistoryBean.getLeftData() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindString(5, hearingHistoryBean.getLeftData());
                    }
                    if (hearingHistoryBean.getRightData() == null) {
                        statement.bindNull(6);
                        return;
                    } else {
                        statement.bindString(6, hearingHistoryBean.getRightData());
                        return;
                    }
                }
            default:
                {
                    NoiseHistoryBean noiseHistoryBean = (NoiseHistoryBean) entity;
                    // Placeholders 1 to 9 match the noise_history column list, and only the text
                    // columns can hold NULL.
                    if (noiseHistoryBean.getId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindString(1, noiseHistoryBean.getId());
                    }
                    if (noiseHistoryBean.getPath() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, noiseHistoryBean.getPath());
                    }
                    // The dB values and start and end times are bound as longs without a null
                    // check, so their getters must yield numbers.
                    statement.bindLong(3, noiseHistoryBean.getMaxDb());
                    statement.bindLong(4, noiseHistoryBean.getMinDb());
                    statement.bindLong(5, noiseHistoryBean.getAvgDb());
                    statement.bindLong(6, noiseHistoryBean.getStart());
                    statement.bindLong(7, noiseHistoryBean.getEnd());
                    if (noiseHistoryBean.getAddr() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, noiseHistoryBean.getAddr());
                    }
                    if (noiseHistoryBean.getData() == null) {
                        statement.bindNull(9);
                        return;
                    } else {
                        statement.bindString(9, noiseHistoryBean.getData());
                        return;
                    }
                }
        }
    }
}
