/*
 * Groups the nested types for a quick-match message: HansUpInfo bundles an op code with a query
 * part q and a user part u, and HansUpResult carries an op and a uid.
 */
package com.alsalor.misio.model;

public class QuickMatchHansUpBean {
    /**
     * op : 1
     * q : {"geo":200,"mon":1,"sex":0}
     * u : {"lat":...,"lon":...,"mon":...,"sex":...,"uid":...}
     */

    public static class HansUpInfo {
        public int op;
        public QInfo q;
        public UInfo u;
        /**
         * Creates both parts at once so callers can set q and u fields without a null check.
         */
        public HansUpInfo() {
            q = new QInfo();
            u = new UInfo();
        }
    }

    public static class QInfo {
        /**
         * geo : 200
         * mon : 1
         * sex : 0
         */

        public int geo;
        public int mon;
        public int sex;
    }

    public static class UInfo {
        public float lat;
        public float lon;
        public int mon;
        public int sex;
        public int uid;
    }

    public static class HansUpResult {
        public int op;
        public int uid;


    }
}
