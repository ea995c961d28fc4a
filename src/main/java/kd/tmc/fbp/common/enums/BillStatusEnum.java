/*
 * Bill status codes; isAudit is true only for exactly "C", so null or any other code counts as not
 * audited.
 */
package kd.tmc.fbp.common.enums;

public enum BillStatusEnum {

    AUDIT("C");

    private final String value;

    BillStatusEnum(String value) { this.value = value; }

    public static boolean isAudit(String status) { return AUDIT.value.equals(status); }
}
