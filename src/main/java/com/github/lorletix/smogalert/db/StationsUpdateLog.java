/*
 * Immutable record of one stations update with an id, a status int and a time stamp. equals and
 * hashCode cover all three fields, and toString prints them.
 */
package com.github.lorletix.smogalert.db;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StationsUpdateLog {

    static {
        new Companion(null);
    }

    /**
     * An id of 0 lets the database assign one on insert, through nullif in
     * StationsUpdateLogDaoImpl.
     */
    private final long id;

    private final int status;

    private final long timeStamp;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public StationsUpdateLog(long id, int status, long timeStamp) {
        this.id = id;
        this.status = status;
        this.timeStamp = timeStamp;
    }

    public final long getId() {
        return this.id;
    }

    public final int getStatus() {
        return this.status;
    }

    public final long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StationsUpdateLog) {
                StationsUpdateLog log = (StationsUpdateLog) o;
                if (this.id == log.id && this.status == log.status && this.timeStamp == log.timeStamp) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        long idValue = this.id;
        // Each long is folded to an int by XOR-ing its halves, and the fields are combined with
        // the multiplier 31 in declaration order.
        int result = ((((int) (idValue ^ (idValue >>> 32))) * 31) + this.status) * 31;
        long timeStampValue = this.timeStamp;
        return result + ((int) ((timeStampValue >>> 32) ^ timeStampValue));
    }

    public String toString() {
        return "StationsUpdateLog(id=" + this.id + ", status=" + this.status + ", timeStamp=" + this.timeStamp + ")";
    }

}
