/*
 * Runs the bill upgrade once when the first argument is "upgrade", printing "success" or the error
 * text. Otherwise it reflectively calls the FinrecbillBillWriteBackService method named by the
 * first argument, such as save, submit or delete, with one receiving-bill link.
 */
package kd.tmc.scf.example;

import java.math.BigDecimal;

import kd.bos.service.upgrade.UpgradeResult;
import kd.tmc.fbp.service.recwriteback.RecBillWriteBackParam;
import kd.tmc.scf.service.FinrecbillBillWriteBackService;
import kd.tmc.scf.service.upgrade.fincredit.PayOrRecBillUpgradeService;

public class Main {

    public static void main(String[] args) throws Exception {
        if (args[0].equals("upgrade")) {
            UpgradeResult result = new PayOrRecBillUpgradeService().afterExecuteSqlWithResult(null, null, null, null);
            System.out.println(result.isSuccess() ? "success" : result.getErrorInfo());
            return;
        }
        // Arguments 1 to 4 are the receiving bill id, source bill id, currency id and amount, e.g.
        // "save 500 1 1 1000".
        RecBillWriteBackParam param = new RecBillWriteBackParam(new RecBillWriteBackParam.RecBill(Long.parseLong(args[1]),
                Long.parseLong(args[2]), Long.parseLong(args[3]), new BigDecimal(args[4])));
        FinrecbillBillWriteBackService.class.getMethod(args[0], RecBillWriteBackParam.class).invoke(new FinrecbillBillWriteBackService(), param);
    }
}
