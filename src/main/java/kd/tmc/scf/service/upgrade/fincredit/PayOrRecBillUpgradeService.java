/*
 * A one-off upgrade step that fills in missing links from financing receipt and repayment bills to
 * the cash receiving and payment bills generated from them. For each kind, it reads TMC bills with
 * status 'C' whose link column is 0 or null. It then finds the CAS bills whose source type and
 * source id point back at them and joins the two sets on the id. Finally, it writes the matched
 * CAS id into the link column in batches. Receipt bills are handled before repayment bills, all
 * inside one new transaction.
 */
package kd.tmc.scf.service.upgrade.fincredit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.tmc.fbp.common.constant.DBRouteConst;
import kd.tmc.fbp.common.helper.TmcBusinessBaseHelper;
import kd.tmc.fbp.common.util.ListUtils;

public class PayOrRecBillUpgradeService implements IUpgradeService {

    private static final Log log = LogFactory.getLog(PayOrRecBillUpgradeService.class);

    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName){
        UpgradeResult result = new UpgradeResult();
        // TX.requiresNew gives the upgrade its own transaction, and try-with-resources closes the
        // handle when the method leaves.
        try(TXHandle txHandle = TX.requiresNew()) {
            try {
                updateRecBill();
                updatePayBill();
                result.setSuccess(true);
                log.info("success!");
            } catch (Exception e) {
                txHandle.markRollback();
                result.setErrorInfo(e.getMessage());
                result.setSuccess(false);
                log.error(e.getMessage());
            }
        }
        return result;
    }

    private void updateRecBill() {
        String finRecSql = "select fid,frecbill from t_scf_finrecbill where fbillstatus='C' and (frecbill=0 or frecbill is null)";
        DataSet finRecBills = DB.queryDataSet("queryFinRecBill", DBRouteConst.TMC,finRecSql);
        if(finRecBills.isEmpty()){
            log.info("finRecBills is empty!");
            finRecBills.close();
            return;
        }
        // The distinct fid count sizes the list, and copy() leaves finRecBills free for the join
        // below.
        List<Long> finRecIds = new ArrayList<>(finRecBills.copy().count("fid",true));
        finRecBills.copy().forEach(row -> {
            finRecIds.add(row.getLong("fid"));
        });
        // The ids are written straight into an IN clause, and the query runs on the CAS route, so
        // the match with TMC rows is made in memory by the join.
        String recSql = "select fid as recfid,fsourcebillid,fsourcebilltype from T_CAS_ReceivingBill where fsourcebilltype='scf_finrecbill' and fsourcebillid in ("+ TmcBusinessBaseHelper.idListToString(finRecIds) +")";
        DataSet recBills = DB.queryDataSet("queryRecBill", DBRouteConst.CAS,recSql);
        if(recBills.isEmpty()){
            log.info("recBills is empty!");
            finRecBills.close();
            recBills.close();
            return;
        }
        // The join keeps every finrecbill column and adds recfid. A finrecbill matched by several
        // receiving bills gives several rows, and so several updates for the same fid.
        DataSet joinDs = finRecBills.join(recBills).on("fid","fsourcebillid").select(finRecBills.getRowMeta().getFieldNames(),new String[]{"recfid"}).finish();

        Iterator<Row> iterator = joinDs.copy().iterator();
        String updateSql = "update t_scf_finrecbill set frecbill=? where fid=?";
        List<Object[]> paramsList = new ArrayList<>(joinDs.count("fid",true));
        while(iterator.hasNext()){
            Row row = iterator.next();
            paramsList.add(new Object[]{row.getLong("recfid"),row.getLong("fid")});
        }
        joinDs.close();
        finRecBills.close();
        recBills.close();
        // The updates go in batches of 500. For example, 1,200 rows give batches of 500, 500 and
        // 200, each sent by one executeBatch call.
        List<List<Object[]>> batchList = ListUtils.splitList(paramsList,500L);
        for(int i= 0;i<batchList.size();i++){
            DB.executeBatch(DBRouteConst.TMC, updateSql, batchList.get(i));
        }
    }

    /**
     * Follows the same steps as updateRecBill, but for repayment bills, linking each to its
     * T_CAS_PaymentBill id through fpaybill.
     */
    private void updatePayBill() {
        String finRepaySql = "select fid,fpaybill from t_scf_finrepaybill where fbillstatus='C' and (fpaybill=0 or fpaybill is null)";
        DataSet finRepayBills = DB.queryDataSet("queryFinRepayBill", DBRouteConst.TMC,finRepaySql);
        if(finRepayBills.isEmpty()){
            log.info("finRepayBills is empty!");
            finRepayBills.close();
            return;
        }
        List<Long> finRepayIds = new ArrayList<>(finRepayBills.copy().count("fid",true));
        finRepayBills.copy().forEach(row -> {
            finRepayIds.add(row.getLong("fid"));
        });
        String paySql = "select fid as payid,fsourcebillid,fsourcebilltype from T_CAS_PaymentBill where fsourcebilltype='scf_finrepaybill' and fsourcebillid in ("+ TmcBusinessBaseHelper.idListToString(finRepayIds) +")";
        DataSet payBills = DB.queryDataSet("queryPayBill", DBRouteConst.CAS,paySql);
        // With no matching payment bill there is nothing to write, so t_scf_finrepaybill is left
        // unchanged.
        if(payBills.isEmpty()){
            log.info("payBills is empty!");
            finRepayBills.close();
            payBills.close();
            return;
        }
        DataSet joinDs = finRepayBills.join(payBills).on("fid","fsourcebillid").select(finRepayBills.getRowMeta().getFieldNames(),new String[]{"payid"}).finish();

        Iterator<Row> iterator = joinDs.copy().iterator();
        String updateSql = "update t_scf_finrepaybill set fpaybill=? where fid=?";
        List<Object[]> paramsList = new ArrayList<>(joinDs.count("fid",true));
        while(iterator.hasNext()){
            Row row = iterator.next();
            paramsList.add(new Object[]{row.getLong("payid"),row.getLong("fid")});
        }
        joinDs.close();
        finRepayBills.close();
        payBills.close();
        List<List<Object[]>> batchList = ListUtils.splitList(paramsList,500L);
        for(int i= 0;i<batchList.size();i++){
            DB.executeBatch(DBRouteConst.TMC, updateSql, batchList.get(i));
        }
    }
}
