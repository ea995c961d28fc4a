/*
 * Writes a receiving bill back onto its source bill. Each public operation first loads the source
 * bill through the subclass; save and submit then run a validation hook before their execution
 * hook, so a thrown KDBizException stops the write. The base save check compares currency and
 * amount through the subclass's getters, while the other hooks do nothing until overridden.
 * DBTxBizUpdate saves a changed bill inside a requiresNew transaction handle that is closed after
 * the write.
 */
package kd.tmc.fbp.service.recwriteback;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.KDBizException;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;

public abstract class AbstractRecBillWriteBackService {

    public void save(RecBillWriteBackParam param) {
        DynamicObject sourceBill = getSourceBill(param);
        doSaveValidateExecute(param, sourceBill);
        doSaveExecute(param, sourceBill);
    }

    public void submit(RecBillWriteBackParam param) {
        DynamicObject sourceBill = getSourceBill(param);
        doSubmitValidateExecute(param, sourceBill);
        doSubmitExecute(param, sourceBill);
    }

    public void delete(RecBillWriteBackParam param) { doDeleteExecute(param, getSourceBill(param)); }

    protected void doSaveValidateExecute(RecBillWriteBackParam param, DynamicObject sourceBill) {
        // The Long unboxes, so ids compare by value; a null currency from the subclass throws
        // NullPointerException.
        if (param.getRecBill().getCurrencyId() != getSourceBillCurrencyId(param, sourceBill))
            throw new KDBizException(ResManager.loadKDString("收款币别与源单不一致。", "AbstractRecBillWriteBackService_0", "tmc-fbp-business"));
        // Equal amounts pass, and compareTo ignores scale, so 1000.00 against 1000 is accepted
        // while 1000.01 is refused.
        if (param.getRecBill().getAmount().compareTo(getSourceBillRecAmount(param, sourceBill)) > 0)
            throw new KDBizException(ResManager.loadKDString("收款金额超过源单金额。", "AbstractRecBillWriteBackService_1", "tmc-fbp-business"));
    }

    protected void doSubmitValidateExecute(RecBillWriteBackParam param, DynamicObject sourceBill) { }

    protected void doSaveExecute(RecBillWriteBackParam param, DynamicObject sourceBill) { }

    protected void doSubmitExecute(RecBillWriteBackParam param, DynamicObject sourceBill) { }

    protected void doDeleteExecute(RecBillWriteBackParam param, DynamicObject sourceBill) { }

    protected void DBTxBizUpdate(DynamicObject bill) {
        try (TXHandle txHandle = TX.requiresNew()) {
            TmcDataServiceHelper.save(bill);
        }
    }

    protected abstract DynamicObject getSourceBill(RecBillWriteBackParam param);

    protected abstract Long getSourceBillCurrencyId(RecBillWriteBackParam param, DynamicObject sourceBill);

    protected abstract BigDecimal getSourceBillRecAmount(RecBillWriteBackParam param, DynamicObject sourceBill);
}
