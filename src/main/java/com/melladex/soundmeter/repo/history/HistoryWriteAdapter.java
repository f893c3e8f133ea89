/*
 * Deletes and updates hearing-test and noise-measurement rows through one Room adapter, choosing
 * table and operation by kind. Kind 0 deletes from detect_history, 1 updates detect_history, 2
 * deletes from noise_history, and any other value updates noise_history. Room calls createQuery
 * for the SQL and then bind for each entity, so the entity's bean type must match the kind. Every
 * statement finds the row by id alone.
 */
package com.melladex.soundmeter.repo.history;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryWriteAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    /**
     * Fixed at construction. Values 0 and 1 expect a HearingHistoryBean, and 2 or higher expect a
     * NoiseHistoryBean.
     */
    public final int kind;

    public HistoryWriteAdapter(DbMeterDb db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                // A delete binds only the key, so bind fills placeholder 1 and returns.
                return "DELETE FROM `detect_history` WHERE `id` = ?";
            case 1:
                // The id appears twice: once in SET as the new value and once in WHERE to find the
                // row. Both come from the same bean, so a row keeps its id.
                return "UPDATE OR ABORT `detect_history` SET `id` = ?,`date` = ?,`left` = ?,`right` = ?,`leftData` = ?,`rightData` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `noise_history` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `noise_history` SET `id` = ?,`path` = ?,`maxDb` = ?,`minDb` = ?,`avgDb` = ?,`start` = ?,`end` = ?,`addr` = ?,`data` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                // The hearing id is bound as a long with no null check, so the bean always carries
                // a numeric id.
                statement.bindLong(1, ((HearingHistoryBean) entity).getId());
                return;
            case 1:
                {
                    HearingHistoryBean hearingHistoryBean = (HearingHistoryBean) entity;
                    statement.bindLong(1, hearingHistoryBean.getId());
                    statement.bindLong(2, hearingHistoryBean.getDate());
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
                    } else {
                        statement.bindString(6, hearingHistoryBean.getRightData());
                    }
                    // Placeholder 7 is the WHERE key. It reuses getId(), so updating a bean with
                    // id 5 rewrites the row whose id is 5.
                    statement.bindLong(7, hearingHistoryBean.getId());
                    return;
                }
            case 2:
                {
                    NoiseHistoryBean noiseHistoryBean = (NoiseHistoryBean) entity;
                    // A null noise id binds NULL, and `id` = NULL never matches, so the delete
                    // then removes nothing.
                    if (noiseHistoryBean.getId() == null) {
                        statement.bindNull(1);
                        return;
                    } else {
                        statement.bindString(1, noiseHistoryBean.getId());
                        return;
                    }
                }
            default:
                {
                    // Placeholders 1 to 9 repeat the insert's column order, and placeholder 10 is
                    // the WHERE key.
                    NoiseHistoryBean noiseHistoryBean = (NoiseHistoryBean) entity;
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
                    } else {
                        statement.bindString(9, noiseHistoryBean.getData());
                    }
                    // The key binds the same id as placeholder 1, so a null id matches no row and
                    // the update changes nothing.
                    if (noiseHistoryBean.getId() == null) {
                        statement.bindNull(10);
                        return;
                    } else {
                        statement.bindString(10, noiseHistoryBean.getId());
                        return;
                    }
                }
        }
    }
}
