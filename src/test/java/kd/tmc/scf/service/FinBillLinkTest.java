/*
 * Exercises the finance-bill link services against the test databases, resetting four finance
 * bills before each test so every test starts from the same data. It checks the upgrade's bulk
 * linking and its failure report, the link that save and submit set and delete clears, and
 * refusals that leave bills unlinked.
 */
package kd.tmc.scf.service;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import kd.bos.db.DB;
import kd.bos.exception.KDBizException;
import kd.bos.service.upgrade.UpgradeResult;
import kd.tmc.fbp.service.recwriteback.RecBillWriteBackParam;
import kd.tmc.scf.service.upgrade.fincredit.PayOrRecBillUpgradeService;

public class FinBillLinkTest {

    private final FinrecbillBillWriteBackService service = new FinrecbillBillWriteBackService();

    /**
     * Reads a finance bill's frecbill link, which is null when the bill is unlinked.
     */
    private static Object recBill(long id) {
        return DB.queryDataSet("test", "tmc", "select frecbill from t_scf_finrecbill where fid=?", id).iterator().next().get("frecbill");
    }

    private static RecBillWriteBackParam param(long sourceBillId, long currencyId, String amount) {
        return new RecBillWriteBackParam(new RecBillWriteBackParam.RecBill(500, sourceBillId, currencyId, new BigDecimal(amount)));
    }

    @Before
    public void fillBills() {
        // Bill 1 is audited and unlinked, bill 2 has status A, bill 3 is audited and linked to 99,
        // and bill 4 is audited with link 0.
        DB.executeBatch("tmc", "merge into t_scf_finrecbill values(?,?,?,?,?,?)", Arrays.asList(new Object[]{1, "FR-1", "C", 1, 1000, null},
                new Object[]{2, "FR-2", "A", 1, 1000, null}, new Object[]{3, "FR-3", "C", 1, 1000, 99}, new Object[]{4, "FR-4", "C", 1, 1000, 0}));
    }

    @Test
    public void upgradeLinksAuditedBillsAndReportsAFailedQuery() {
        DB.executeBatch("cas", "merge into T_CAS_ReceivingBill values(?,?,?)", Arrays.asList(new Object[]{11, 1, "scf_finrecbill"},
                new Object[]{12, 2, "scf_finrecbill"}, new Object[]{13, 3, "scf_finrecbill"}, new Object[]{14, 4, "other"}));

        assertTrue(new PayOrRecBillUpgradeService().afterExecuteSqlWithResult(null, null, null, null).isSuccess());
        // Only bill 1 gains a link, to receiving bill 11. Bill 2 is not audited, bill 3 keeps 99,
        // and bill 4, whose receiving bill names the entity "other", keeps 0.
        assertArrayEquals(new Object[]{11L, null, 99L, 0L}, new Object[]{recBill(1), recBill(2), recBill(3), recBill(4)});

        // Pointing tmc at an empty H2 database makes the bill query fail, and the result must
        // report that failure with the table's name.
        System.setProperty("db.tmc", "jdbc:h2:mem:empty");
        UpgradeResult result = new PayOrRecBillUpgradeService().afterExecuteSqlWithResult(null, null, null, null);
        System.clearProperty("db.tmc");
        assertFalse(result.isSuccess());
        assertTrue(result.getErrorInfo().contains("T_SCF_FINRECBILL"));
    }

    @Test
    public void linksOnSaveAndSubmitAndClearsOnDelete() {
        service.save(param(1, 1, "1000"));
        service.submit(param(4, 1, "600"));
        service.delete(param(3, 1, "600"));
        // Saving the full 1000 links bill 1 to 500, submitting links bill 4 in place of 0, and
        // deleting clears bill 3's link.
        assertArrayEquals(new Object[]{500L, 500L, null}, new Object[]{recBill(1), recBill(4), recBill(3)});
    }

    @Test
    public void refusesWrongBills() {
        assertTrue(assertThrows(KDBizException.class, () -> service.save(param(2, 1, "600"))).getMessage().contains("FR-2"));
        assertThrows(KDBizException.class, () -> service.save(param(1, 2, "600")));
        assertThrows(KDBizException.class, () -> service.save(param(1, 1, "1000.01")));
        assertThrows(KDBizException.class, () -> service.submit(param(1, 1, "1000.01")));
        // None of the refused calls wrote a link.
        assertNull(recBill(1));
        assertNull(recBill(2));
    }
}
