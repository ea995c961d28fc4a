/*
 * Carries one receiving bill's link request, fixed at construction: its id, the source bill it
 * links to, its currency id and its amount.
 */
package kd.tmc.fbp.service.recwriteback;

import java.math.BigDecimal;

public class RecBillWriteBackParam {

    private final RecBill recBill;

    public RecBillWriteBackParam(RecBill recBill) { this.recBill = recBill; }

    public RecBill getRecBill() { return recBill; }

    public static class RecBill {

        /**
         * The ids are primitive long and cannot be null, while amount can be, and the save check
         * calls compareTo on it.
         */
        private final long recBillId, sourceBillId, currencyId;
        private final BigDecimal amount;

        public RecBill(long recBillId, long sourceBillId, long currencyId, BigDecimal amount) {
            this.recBillId = recBillId;
            this.sourceBillId = sourceBillId;
            this.currencyId = currencyId;
            this.amount = amount;
        }

        public long getRecBillId() { return recBillId; }

        public long getSourceBillId() { return sourceBillId; }

        public long getCurrencyId() { return currencyId; }

        public BigDecimal getAmount() { return amount; }
    }
}
