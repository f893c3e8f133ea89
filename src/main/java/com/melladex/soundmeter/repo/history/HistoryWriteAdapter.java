package com.melladex.soundmeter.repo.history;

import androidx.room.h_2;

/**
 * Builds delete and update statements for both history tables. Kind 0 deletes and 1 updates
 * detect_history; kind 2 deletes and any other value updates noise_history.
 */
public final class HistoryWriteAdapter extends h_2 {

    public final int kind;

    public HistoryWriteAdapter(DbMeterDb db, int kind) {
        super(db, 0);
        this.kind = kind;
    }

    @Override
    public final String c() {
        switch (kind) {
            case 0:
                return "DELETE FROM `detect_history` WHERE `id` = ?";
            case 1:
                // id is both SET and matched in WHERE from the same bean, so an update can never
                // move a row to a new key.
                return "UPDATE OR ABORT `detect_history` SET `id` = ?,`date` = ?,`left` = ?,`right` = ?,`leftData` = ?,`rightData` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `noise_history` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `noise_history` SET `id` = ?,`path` = ?,`maxDb` = ?,`minDb` = ?,`avgDb` = ?,`start` = ?,`end` = ?,`addr` = ?,`data` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void e(u0.f_2 statement, Object obj) {
        switch (kind) {
            case 0:
                // A delete binds only the key; the other fields of the bean are ignored.
                statement.e0(1, ((HearingHistoryBean) obj).getId());
                return;
            case 1:
                {
                    HearingHistoryBean hearingHistoryBean = (HearingHistoryBean) obj;
                    statement.e0(1, hearingHistoryBean.getId());
                    statement.e0(2, hearingHistoryBean.getDate());
                    if (hearingHistoryBean.getLeft() == null) {
                        statement.E(3);
                    } else {
                        statement.e0(3, hearingHistoryBean.getLeft().intValue());
                    }
                    if (hearingHistoryBean.getRight() == null) {
                        statement.E(4);
                    } else {
                        statement.e0(4, hearingHistoryBean.getRight().intValue());
                    }
                    if (hearingHistoryBean.getLeftData() == null) {
                        statement.E(5);
                    } else {
                        statement.r(5, hearingHistoryBean.getLeftData());
                    }
                    if (hearingHistoryBean.getRightData() == null) {
                        statement.E(6);
                    } else {
                        statement.r(6, hearingHistoryBean.getRightData());
                    }
                    // Parameter 7 is the WHERE id, which follows the six SET parameters. It must
                    // stay last to match the SQL.
                    statement.e0(7, hearingHistoryBean.getId());
                    return;
                }
            case 2:
                {
                    NoiseHistoryBean noiseHistoryBean = (NoiseHistoryBean) obj;
                    // A null id binds NULL, and WHERE id = NULL matches no row in SQL, so deleting
                    // a bean without an id removes nothing.
                    if (noiseHistoryBean.getId() == null) {
                        statement.E(1);
                        return;
                    } else {
                        statement.r(1, noiseHistoryBean.getId());
                        return;
                    }
                }
            default:
                {
                    NoiseHistoryBean noiseHistoryBean = (NoiseHistoryBean) obj;
                    if (noiseHistoryBean.getId() == null) {
                        statement.E(1);
                    } else {
                        statement.r(1, noiseHistoryBean.getId());
                    }
                    if (noiseHistoryBean.getPath() == null) {
                        statement.E(2);
                    } else {
                        statement.r(2, noiseHistoryBean.getPath());
                    }
                    statement.e0(3, noiseHistoryBean.getMaxDb());
                    statement.e0(4, noiseHistoryBean.getMinDb());
                    statement.e0(5, noiseHistoryBean.getAvgDb());
                    statement.e0(6, noiseHistoryBean.getStart());
                    statement.e0(7, noiseHistoryBean.getEnd());
                    if (noiseHistoryBean.getAddr() == null) {
                        statement.E(8);
                    } else {
                        statement.r(8, noiseHistoryBean.getAddr());
                    }
                    if (noiseHistoryBean.getData() == null) {
                        statement.E(9);
                    } else {
                        statement.r(9, noiseHistoryBean.getData());
                    }
                    // Parameter 10 repeats the id for WHERE. With a null id the update matches no
                    // row, even though SET also binds NULL.
                    if (noiseHistoryBean.getId() == null) {
                        statement.E(10);
                        return;
                    } else {
                        statement.r(10, noiseHistoryBean.getId());
                        return;
                    }
                }
        }
    }
}
