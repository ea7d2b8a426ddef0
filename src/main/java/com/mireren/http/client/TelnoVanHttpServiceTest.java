/*
 * Calls each gateway operation of TelnoVanHttpService once with fixed sample values. init must run
 * first: it builds the shared static service with a PKCS12 keystore signer, the zh_CN locale and a
 * gateway address, and every other method uses that field. Each method fills one request DTO,
 * stamps it with a request number and makes one service call. Only testLogin logs its response;
 * the others discard the result, so all they show is whether GatewayClientException is thrown.
 * shutdown calls the class-level destory.
 */
package com.mireren.http.client;

import android.util.Log;

import com.telnovan.client.GatewayClientException;
import com.telnovan.client.TelnoVanHttpService;
import com.telnovan.client.dto.app.ChargeFeeReqDTO;
import com.telnovan.client.dto.app.ChargeFeeResultReqDTO;
import com.telnovan.client.dto.app.GetDeviceNoReqDTO;
import com.telnovan.client.dto.app.LentReqDTO;
import com.telnovan.client.dto.app.LoginReqDTO;
import com.telnovan.client.dto.app.LoginRspDTO;
import com.telnovan.client.dto.app.NearInfoReqDTO;
import com.telnovan.client.dto.app.QueryHistoryRecordReqDTO;
import com.telnovan.client.dto.app.QueryWithrawReqDTO;
import com.telnovan.client.dto.app.TelValidCodeReqDTO;
import com.telnovan.client.dto.app.WithdrawReqDTO;
import com.telnovan.client.dto.app.WithdrawResultReqDTO;
import com.telnovan.client.security.KeystoreSignProvider;
import com.telnovan.client.security.SignProvider;

public class TelnoVanHttpServiceTest {


    /**
     * Static, so every instance shares the one service that the last init call built; it is null
     * until init runs.
     */
    private static TelnoVanHttpService service;

    public void init() throws Exception {

        //用keystore签名
        SignProvider keystoreSignProvider = new KeystoreSignProvider("PKCS12", "sdcard/p.p12", "KEYSTORE_PASSWORD".toCharArray(), null, "KEYSTORE_PASSWORD".toCharArray());

        // The gateway base address is read from the system property telnovan.gateway, falling back
        // to the literal default when the property is unset.
        service = new TelnoVanHttpService(keystoreSignProvider, "zh_CN", System.getProperty("telnovan.gateway", "http://api.example/"));
        // Connections may take up to 30 seconds to open and responses up to 10 seconds to arrive.
        service.setConnectionTimeoutSeconds(30);
        service.setResponseTimeoutSeconds(10);
    }

    public void testLogin() throws
            GatewayClientException {
        LoginReqDTO req = new LoginReqDTO();
        req.setTelNo("13000000000");
        req.setValCode("3205");
        // The request number is the current time in milliseconds as a string, so two requests made
        // within the same millisecond carry the same number.
        req.setReqNo(System.currentTimeMillis() + "");
        LoginRspDTO rsp = service.login(req);
        Log.d("TAG", "testLogin result :" + rsp);
    }

    public void testNear() throws
            GatewayClientException {

        NearInfoReqDTO req = new NearInfoReqDTO();

        req.setLatitude("");
        req.setLongitude("");
        // Rows and start are passed as strings: a page of 10 entries beginning at position 0.
        req.setRows("10");
        req.setStart("0");
        req.setReqNo(System.currentTimeMillis() + "");
        service.getNearInfo(req);
    }

    public void testGetHistoryRecords() throws GatewayClientException {

        QueryHistoryRecordReqDTO req = new QueryHistoryRecordReqDTO();
        req.setRows("10");
        req.setStart("0");
        req.setTelNo("13000000000");
        req.setReqNo(System.currentTimeMillis() + "");

        service.getHistoryRecords(req);

    }

    public void testGetWithdraws() throws
            GatewayClientException {

        QueryWithrawReqDTO req = new QueryWithrawReqDTO();
        req.setRows("10");
        req.setStart("0");
        req.setTelNo("13000000000");
        req.setReqNo(System.currentTimeMillis() + "");
        service.getWithdrawsInfo(req);
    }

    public void getTelValCode() throws GatewayClientException {
        TelValidCodeReqDTO req = new TelValidCodeReqDTO();
        req.setTelNo("13000000000");
        req.setReqNo(System.currentTimeMillis() + "");
        service.getTelValCode(req);
    }

    public void chargeFee() throws GatewayClientException {
        ChargeFeeReqDTO req = new ChargeFeeReqDTO();
        req.setTelNo("13000000000");
        req.setFee("10.00");
        req.setReqNo(System.currentTimeMillis() + "");
        service.chargeFee(req);
    }

    /**
     * Reports the outcome of an earlier charge, identified by its charge fee id, together with an
     * error code and failure details.
     */
    public void saveChargeFeeResult() throws GatewayClientException {
        ChargeFeeResultReqDTO req = new ChargeFeeResultReqDTO();
        req.setTelNo("13000000000");
        req.setFee("10.00");
        req.setChargeFeeId("CCC160627000404");
        req.setErrorCode("SUCCESS");
        req.setFailureDetails("2131427787");
        req.setReqNo(System.currentTimeMillis() + "");
        service.saveChargeFeeResult(req);
    }

    public void withdraw() throws GatewayClientException {
        WithdrawReqDTO req = new WithdrawReqDTO();
        req.setTelNo("13000000000");
        req.setFee("10.00");
        req.setReqNo(System.currentTimeMillis() + "");
        service.withdraw(req);
    }

    public void saveWithdraw() throws GatewayClientException {
        WithdrawResultReqDTO req = new WithdrawResultReqDTO();
        req.setTelNo("13000000000");
        req.setFee("10.00");
        req.setErrorCode("SUCCESS");
        req.setFailureDetails("2131427787");
        req.setWithdrawId("");
        req.setReqNo(System.currentTimeMillis() + "");
        service.saveWithdraw(req);
    }

    /**
     * The three lent calls differ in zuType and in the fields they set: "zi" sends only the
     * device, "zcdb" adds a card fee and card id, and "zj" also adds a charger id.
     */
    public void lentThread() throws GatewayClientException {
        LentReqDTO req = new LentReqDTO();
        req.setTelNo("13000000000");
        req.setDeviceId("D160507000002");
        req.setZuType("zi");
        req.setReqNo(System.currentTimeMillis() + "");
        service.lent(req);
    }

    public void lentCDB() throws GatewayClientException {
        LentReqDTO req = new LentReqDTO();
        req.setTelNo("13000000000");
        req.setCardFee("5.00");
        req.setCardId("100001");
        req.setDeviceId("D000000001");
        req.setZuType("zcdb");
        req.setReqNo(System.currentTimeMillis() + "");
        service.lent(req);
    }

    public void zlent() throws GatewayClientException {
        LentReqDTO req = new LentReqDTO();
        req.setTelNo("13000000000");
        req.setChargerId("C00000001");
        req.setCardFee("5.00");
        req.setCardId("100001");
        req.setDeviceId("D000000001");
        req.setZuType("zj");
        req.setReqNo(System.currentTimeMillis() + "");
        service.lent(req);
    }

    /**
     * 获取设备编号
     */
    public void getDeviceNo() throws GatewayClientException {
        GetDeviceNoReqDTO req = new GetDeviceNoReqDTO();
        req.setReqNo(System.currentTimeMillis() + "");
        service.getDeviceNo(req);
    }

    public void shutdown() throws GatewayClientException {
        // A static call on the class rather than on the service field, so any service built by
        // init is left in that field.
        TelnoVanHttpService.destory();
    }

}
