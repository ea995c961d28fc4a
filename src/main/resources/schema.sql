create table if not exists t_scf_finrecbill(fid bigint primary key, fbillno varchar, fbillstatus char, fcurrency bigint, famount decimal(23,10), frecbill bigint);
create table if not exists t_scf_finrepaybill(fid bigint primary key, fbillstatus char, fpaybill bigint);
create table if not exists T_CAS_ReceivingBill(fid bigint primary key, fsourcebillid bigint, fsourcebilltype varchar);
create table if not exists T_CAS_PaymentBill(fid bigint primary key, fsourcebillid bigint, fsourcebilltype varchar);
