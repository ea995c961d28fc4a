/*
 * Keeps the link from a financing receipt bill to the receiving bill generated from it. On save,
 * the source bill must be audited. On save and on submit, its recbill field is set to the
 * generated bill's id. On delete, that field is cleared. Each hook runs the base implementation
 * first and then changes the source record. The base class loads that record through getSourceBill
 * and reads it through the currency and amount getters.
 */
package kd.tmc.scf.service;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.service.recwriteback.AbstractRecBillWriteBackService;
import kd.tmc.fbp.service.recwriteback.RecBillWriteBackParam;

public class FinrecbillBillWriteBackService extends AbstractRecBillWriteBackService {


    @Override
    protected void doSaveValidateExecute(RecBillWriteBackParam param, DynamicObject sourceBill) {
        // The base checks run before the status check, so any error they raise is reported first.
        super.doSaveValidateExecute(param, sourceBill);

        // 保存时校验源单状态为已审核
        if (!BillStatusEnum.isAudit(sourceBill.getString("billstatus")))
            throw new KDBizException(
                    ResManager.loadKDString(
                            "已选记录“%1$s”的单据状态非“已审核”，不允许操作“生成收款单”。",
                            "FinrecbillBillWriteBackService_0",
                            "tmc-scf-mservice",
                            new Object[]{sourceBill.getString("billno")}
                    )
            );
    }
    @Override
    protected void doSaveExecute(RecBillWriteBackParam param, DynamicObject sourceBill) {
        super.doSaveExecute(param, sourceBill);
        // 更新反写字段
        sourceBill.set("recbill", param.getRecBill().getRecBillId());
        DBTxBizUpdate(sourceBill);
    }

    protected void doSubmitValidateExecute(RecBillWriteBackParam param, DynamicObject sourceBill) {
        super.doSaveValidateExecute(param,sourceBill);
    }

    @Override
    protected void doSubmitExecute(RecBillWriteBackParam param, DynamicObject sourceBill) {
        super.doSubmitExecute(param, sourceBill);
        // 更新反写字段
        sourceBill.set("recbill", param.getRecBill().getRecBillId());
        DBTxBizUpdate(sourceBill);
    }

    @Override
    protected void doDeleteExecute(RecBillWriteBackParam param, DynamicObject sourceBill) {
        super.doDeleteExecute(param, sourceBill);
        //清除反写字段
        sourceBill.set("recbill", null);
        DBTxBizUpdate(sourceBill);
    }

    /**
     * 融资收款单单数据结构
     */
    protected DynamicObject getSourceBill(RecBillWriteBackParam param){
        // Only these five fields are loaded, matched by the source bill id in the param, so every
        // getter here must read one of them.
        return TmcDataServiceHelper.loadSingle("scf_finrecbill", "billno,billstatus,currency,amount,recbill", new QFilter[]{new QFilter("id", "=", param.getRecBill().getSourceBillId())});
    }

    protected Long getSourceBillCurrencyId(RecBillWriteBackParam param, DynamicObject sourceBill) {

        return sourceBill.getDynamicObject("currency").getLong("id");
    }

    protected BigDecimal getSourceBillRecAmount(RecBillWriteBackParam param, DynamicObject sourceBill) {
        // The whole bill amount is returned as the amount to be received.
        return sourceBill.getBigDecimal("amount");
    }
}
