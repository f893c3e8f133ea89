package com.melladex.soundmeter.repo.history;

import androidx.room.h_2;

/**
 * Builds insert statements for two history tables: kind 0 writes detect_history, and any other
 * value writes noise_history.
 */
public final class HistoryInsertAdapter extends h_2 {

    public final int kind;

    public HistoryInsertAdapter(DbMeterDb db, int kind) {
        super(db, 1);
        this.kind = kind;
    }

    @Override
    public final String c() {
        switch (kind) {
            case 0:
                // nullif(?, 0) stores an id of 0 as NULL, so a new bean with id 0 does not insert
                // a literal 0 key. OR ABORT makes a duplicate key fail the insert.
                return "INSERT OR ABORT INTO `detect_history` (`id`,`date`,`left`,`right`,`leftData`,`rightData`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                // The noise_history id is bound exactly as given, with no nullif, so the caller
                // must supply the key.
                return "INSERT OR ABORT INTO `noise_history` (`id`,`path`,`maxDb`,`minDb`,`avgDb`,`start`,`end`,`addr`,`data`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void e(u0.f_2 statement, Object obj) {
        switch (kind) {
            case 0:
                {
                    HearingHistoryBean hearingHistoryBean = (HearingHistoryBean) obj;
                    statement.e0(1, hearingHistoryBean.getId());
                    statement.e0(2, hearingHistoryBean.getDate());
                    // Nullable values are bound as SQL NULL. Calling intValue() on a null left or
                    // right would throw.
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
                        return;
                    } else {
                        statement.r(6, hearingHistoryBean.getRightData());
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
                    // These five values are bound with no null branch.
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
                        return;
                    } else {
                        statement.r(9, noiseHistoryBean.getData());
                        return;
                    }
                }
        }
    }
}
