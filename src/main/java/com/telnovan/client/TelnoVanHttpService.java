/*
 * Exposes each gateway operation as one typed method on top of the signing base class. Every
 * method takes the request DTO's getAllParameters() map and posts it to a fixed endpoint under the
 * configured host. WLTBaseService.sendNonbatchInfo then adds the language, signs, sends and parses
 * the JSON reply into the matching response DTO. The only per-instance state is the host and the
 * endpoint URLs built from it in the constructor, while timeouts and the language live in the base
 * class.
 */
package com.telnovan.client;

import com.telnovan.client.dto.app.ChargeFeeReqDTO;
import com.telnovan.client.dto.app.ChargeFeeResultReqDTO;
import com.telnovan.client.dto.app.ChargeFeeResultRspDTO;
import com.telnovan.client.dto.app.ChargeFeeRspDTO;
import com.telnovan.client.dto.app.CustInfoReqDTO;
import com.telnovan.client.dto.app.CustInfoRspDTO;
import com.telnovan.client.dto.app.GetDeviceNoReqDTO;
import com.telnovan.client.dto.app.GetDeviceNoRspDTO;
import com.telnovan.client.dto.app.LentReqDTO;
import com.telnovan.client.dto.app.LentRspDTO;
import com.telnovan.client.dto.app.LoginReqDTO;
import com.telnovan.client.dto.app.LoginRspDTO;
import com.telnovan.client.dto.app.NearInfoReqDTO;
import com.telnovan.client.dto.app.QueryHistoryRecordReqDTO;
import com.telnovan.client.dto.app.QueryHistoryRecordsRspDTO;
import com.telnovan.client.dto.app.QueryNearInfosRspDTO;
import com.telnovan.client.dto.app.QueryWithdrawInfosRspDTO;
import com.telnovan.client.dto.app.QueryWithrawReqDTO;
import com.telnovan.client.dto.app.TelValidCodeReqDTO;
import com.telnovan.client.dto.app.TelValidCodeRspDTO;
import com.telnovan.client.dto.app.WithdrawReqDTO;
import com.telnovan.client.dto.app.WithdrawResultReqDTO;
import com.telnovan.client.dto.app.WithdrawResultRspDTO;
import com.telnovan.client.dto.app.WithdrawRspDTO;
import com.telnovan.client.security.SignProvider;
import com.telnovan.slf4j.Logger;
import com.telnovan.slf4j.LoggerFactory;

public class TelnoVanHttpService extends WLTBaseService {
	
	/**
	 * Default host, which only feeds the field initializers below; the constructor replaces it
	 * with the caller's value.
	 */
	private String HOST = "http://127.0.0.1:8080";
	
	private final Logger log = LoggerFactory.getLogger(TelnoVanHttpService.class);
    
    /**
     * Each endpoint is HOST plus a fixed gateway path; these initializers run before the
     * constructor body, so until the constructor reassigns them they point at the default host.
     */
    private String LOGIN_URL = HOST+"/telnovan/gateway/login.htm";
    private String GET_TEL_VALID_CODE_URL = HOST+"/telnovan/gateway/getTelValidCode.htm";
    private String CHARGE_FEE_URL = HOST+"/telnovan/gateway/chargeFee.htm";
    private String CHARGE_RESULT_URL = HOST+"/telnovan/gateway/chargeResult.htm";
    private String WITHDRAW_URL = HOST+"/telnovan/gateway/withdraw.htm";
    private String WITHDRAW_RESULT_URL = HOST+"/telnovan/gateway/withdrawResult.htm";
    private String LENT_URL = HOST+"/telnovan/gateway/lent.htm";
    private String GET_CUST_INFO_URL= HOST+"/telnovan/gateway/getCustInfo.htm";
    private String GET_DEVICE_NO_URL = HOST+"/telnovan/gateway/getDeviceNo.htm";
    private String GET_HISTORY_RECORDS_URL = HOST+"/telnovan/gateway/getHistoryRecords.htm";
    private String GET_WITHDRAW_RECORDS_URL = HOST+"/telnovan/gateway/getWithdrawsInfo.htm";
    private String GET_NEAR_INFO_RECORDS_URL = HOST+"/telnovan/gateway/getNearInfo.htm";
    /**
     * 构造商户请求客户端实例。
     * @param signProvider 签名提供者
     * @param language 使用的语言 
     * @param host 网关地址
     */
    public TelnoVanHttpService(SignProvider signProvider, String language,String host) {
    	// A null signProvider is rejected here with IllegalArgumentException before any URL is
    	// rebuilt.
    	super(signProvider,language);
    	this.HOST=host;
    	this.LOGIN_URL = HOST+"/telnovan/gateway/login.htm";
        this.GET_TEL_VALID_CODE_URL = HOST+"/telnovan/gateway/getTelValidCode.htm";
        this.CHARGE_FEE_URL = HOST+"/telnovan/gateway/chargeFee.htm";
        this.CHARGE_RESULT_URL = HOST+"/telnovan/gateway/chargeResult.htm";
        this.WITHDRAW_URL = HOST+"/telnovan/gateway/withdraw.htm";
        this.WITHDRAW_RESULT_URL = HOST+"/telnovan/gateway/withdrawResult.htm";
        this.LENT_URL = HOST+"/telnovan/gateway/lent.htm";
        this.GET_CUST_INFO_URL= HOST+"/telnovan/gateway/getCustInfo.htm";
        this.GET_DEVICE_NO_URL = HOST+"/telnovan/gateway/getDeviceNo.htm";
        this.GET_HISTORY_RECORDS_URL = HOST+"/telnovan/gateway/getHistoryRecords.htm";
        this.GET_WITHDRAW_RECORDS_URL = HOST+"/telnovan/gateway/getWithdrawsInfo.htm";
        this.GET_NEAR_INFO_RECORDS_URL = HOST+"/telnovan/gateway/getNearInfo.htm";
	}

    
    /**
     * 获取手机验证码
     */
     public TelValidCodeRspDTO getTelValCode(TelValidCodeReqDTO req)throws GatewayClientException {

       // Every method here follows this pattern: retryCount 1, requestSentRetryEnabled false and
       // POST. The base class adds "language" to the map returned by getAllParameters(), then
       // sends only a filtered, signed copy.
       return super.sendNonbatchInfo(req.getAllParameters(),1, false, GET_TEL_VALID_CODE_URL, "POST", TelValidCodeRspDTO.class);
     }
    
     /**
      * 用户登录接口
      * @param req
      * @return
      * @throws GatewayClientException 
      */
     public LoginRspDTO login(LoginReqDTO req)throws GatewayClientException{
    	 
    	 // Goes through the same signed path as every other call; nothing from the reply is stored
    	 // in this class.
    	 return super.sendNonbatchInfo(req.getAllParameters(),1, false, LOGIN_URL, "POST", LoginRspDTO.class);
    	 
     }
     
     /**
      * 获取历史租借记录
      * @param req
      * @return
      * @throws GatewayClientException
      */
     public QueryHistoryRecordsRspDTO getHistoryRecords(QueryHistoryRecordReqDTO req)throws GatewayClientException{
    	 // Posts to getHistoryRecords and returns the parsed QueryHistoryRecordsRspDTO.
    	 return super.sendNonbatchInfo(req.getAllParameters(),1, false, GET_HISTORY_RECORDS_URL, "POST", QueryHistoryRecordsRspDTO.class);

     }
     
     /**
      * 获取转账记录
      * @param req
      * @return
      * @throws GatewayClientException
      */
     public QueryWithdrawInfosRspDTO getWithdrawsInfo(QueryWithrawReqDTO req)throws GatewayClientException{
    	 // Posts to getWithdrawsInfo; the field and the endpoint path differ in name, but both
    	 // refer to the same URL.
    	 return super.sendNonbatchInfo(req.getAllParameters(),1, false, GET_WITHDRAW_RECORDS_URL, "POST", QueryWithdrawInfosRspDTO.class);

     }
     
     /**
      * 获取附近的充电宝信息
      * @param req
      * @return
      * @throws GatewayClientException
      */
     public QueryNearInfosRspDTO getNearInfo(NearInfoReqDTO req)throws GatewayClientException{
    	 // Posts to getNearInfo and returns the parsed QueryNearInfosRspDTO.
    	 return super.sendNonbatchInfo(req.getAllParameters(),1, false, GET_NEAR_INFO_RECORDS_URL, "POST", QueryNearInfosRspDTO.class);

     }
     
     /**
      * 发起充值请求
      */
     public ChargeFeeRspDTO chargeFee(ChargeFeeReqDTO req)throws GatewayClientException{

    	 // Starts a charge; its outcome is read through saveChargeFeeResult, which targets the
    	 // chargeResult endpoint.
    	 return super.sendNonbatchInfo(req.getAllParameters(),1, false, CHARGE_FEE_URL, "POST", ChargeFeeRspDTO.class);
     }
     
     /**
      * 读取充值结果
      */
     public ChargeFeeResultRspDTO saveChargeFeeResult(ChargeFeeResultReqDTO req)throws GatewayClientException{
    	 
    	 // Only posts to chargeResult and returns the parsed reply; nothing is kept locally.
    	 return super.sendNonbatchInfo(req.getAllParameters(),1, false, CHARGE_RESULT_URL, "POST", ChargeFeeResultRspDTO.class);
     }
     
     /**
      * 发起提现请求
      */
     public WithdrawRspDTO withdraw(WithdrawReqDTO req)throws GatewayClientException{

    	 // Starts a withdrawal; the matching result call is saveWithdraw on the withdrawResult
    	 // endpoint.
    	 return super.sendNonbatchInfo(req.getAllParameters(),1, false, WITHDRAW_URL, "POST", WithdrawRspDTO.class);
     }
     
     /**
      * 读取交易结果
      * 
      */
     public WithdrawResultRspDTO saveWithdraw(WithdrawResultReqDTO req)throws GatewayClientException{

    	 // Like saveChargeFeeResult, this sends and parses without keeping any state.
    	 return super.sendNonbatchInfo(req.getAllParameters(), 1, false, WITHDRAW_RESULT_URL, "POST", WithdrawResultRspDTO.class);
     }
     
     /**
      * 获取设备编号
      * 
      */
     public GetDeviceNoRspDTO getDeviceNo(GetDeviceNoReqDTO req)throws GatewayClientException{

    	 // Posts to getDeviceNo and returns the parsed GetDeviceNoRspDTO.
    	 return super.sendNonbatchInfo(req.getAllParameters(), 1, false, GET_DEVICE_NO_URL, "POST", GetDeviceNoRspDTO.class);
     }
     
     /**
      * 设备借出下单
      * 
      */
     public LentRspDTO lent(LentReqDTO req)throws GatewayClientException{

    	 // Posts to lent and returns the parsed LentRspDTO.
    	 return super.sendNonbatchInfo(req.getAllParameters(), 1, false, LENT_URL, "POST", LentRspDTO.class);
     }
     
     /**
      * 查询账号信息
      * 
      */
     public CustInfoRspDTO getCustInfo(CustInfoReqDTO req)throws GatewayClientException{

    	 // Transport, signing and parse failures all reach callers of these methods as
    	 // GatewayClientException. An empty parameter map instead raises IllegalArgumentException,
    	 // unwrapped.
    	 return super.sendNonbatchInfo(req.getAllParameters(), 1, false, GET_CUST_INFO_URL, "POST", CustInfoRspDTO.class);
     }
     
}
