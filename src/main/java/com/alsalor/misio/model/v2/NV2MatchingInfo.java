/*
 * Current and prev_ values for reservation and hands-up counts, held as ints.
 */
package com.alsalor.misio.model.v2;

public class NV2MatchingInfo {
    private int reservation_count;
    private int hands_up_count;

    /**
     * Each current count has a prev_ counterpart of the same type; nothing here computes the
     * difference between them, so that is left to whoever reads both.
     */
    private int prev_reservation_count;
    private int prev_hands_up_count;

    public int getReservation_count() {
        return reservation_count;
    }

    public void setReservation_count(int reservation_count) {
        this.reservation_count = reservation_count;
    }

    public int getHands_up_count() {
        return hands_up_count;
    }

    public void setHands_up_count(int hands_up_count) {
        this.hands_up_count = hands_up_count;
    }

    public int getPrev_reservation_count() {
        return prev_reservation_count;
    }

    public void setPrev_reservation_count(int prev_reservation_count) {
        this.prev_reservation_count = prev_reservation_count;
    }

    public int getPrev_hands_up_count() {
        return prev_hands_up_count;
    }

    public void setPrev_hands_up_count(int prev_hands_up_count) {
        this.prev_hands_up_count = prev_hands_up_count;
    }
}
