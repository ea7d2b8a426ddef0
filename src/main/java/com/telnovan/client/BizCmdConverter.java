/*
 * Converts between the app's frame layout and the device module's frame layout. receivedMsgConvert
 * reads an app frame and returns bytes for the device: either a fixed power or search command, or
 * a set frame assembled as hex text. deviceMsgConvert rewrites a device search reply into the app
 * layout. Both methods index their input by the static offset constants, build their output as hex
 * text passed to WLTUtils.chatOrders, and return null on any exception. The shared static
 * SelfDefinedCmd instance supplies the fixed commands.
 */
package com.telnovan.client;

import com.telnovan.client.util.WLTUtils;

/**
 * 将自定义报文转成其他格式的报文
 *
 */
public class BizCmdConverter {
	/**
	 * 设置指令
	 */
	private static byte SET_CMD = 0x01;
	private static byte SEARCH_CMD = 0x02;
	private static String PORWER_SET = "00000001";
	private static byte R_SEARCH_CMD = WLTUtils.BitToByte("10100000");
	/**
	 * 0号字节
	 */
	private static int FLAG0 = 10;
	/**
	 * 1号字节
	 */
	private static int FLAG1 = 9;

	/**
	 * Offsets 11 to 20 of an app frame, read in order as the payload of a set command.
	 */
	private static int DATA_FLAG0 = 11;// 数据标识
	private static int DATA_FLAG1 = 12;
	private static int DATA_FLAG2 = 13;
	private static int DATA_FLAG3 = 14;
	private static int DATA_FLAG4 = 15;
	private static int DATA_FLAG5 = 16;
	private static int DATA_FLAG6 = 17;
	private static int DATA_FLAG7 = 18;
	private static int DATA_FLAG8 = 19;
	private static int DATA_FLAG9 = 20;
	/**
	 * Shared by every call; SelfDefinedCmd has no instance fields, so sharing it carries no state
	 * between calls.
	 */
	private static SelfDefinedCmd cmd = new SelfDefinedCmd();
	
	/**
	 * Device reply fields start at byte 3, so the indices below run from 3 through 21.
	 */
	private static int baseSuffix = 3;
	
	
	private static int DEV_STATUS_INDEX=baseSuffix + 0;
	private static int DEV_NEW_VENT_AIR_INDEX=baseSuffix + 1;
	private static int DEV_CUR_TIME_INDEX1 = baseSuffix + 2;
	private static int DEV_CUR_TIME_INDEX2 = baseSuffix + 3;
	private static int DEV_CUR_TIME_INDEX3 = baseSuffix + 4;
	private static int DEV_SET_HOUR_ON_INDEX1 = baseSuffix + 5;
	private static int DEV_SET_MIN_ON_INDEX2 = baseSuffix + 6;
	private static int DEV_SET_HOUR_OFF_INDEX1 = baseSuffix + 7;
	private static int DEV_SET_MIN_OFF_INDEX2 = baseSuffix + 8;
	private static int DEV_STRAINERS_TIME_INDEX1= baseSuffix + 9;
	private static int DEV_STRAINERS_TIME_INDEX2= baseSuffix + 10;
	private static int DEV_PM_INDEX1 = baseSuffix + 11;
	private static int DEV_PM_INDEX2 = baseSuffix + 12;
	private static int DEV_INDOOR_TEM = baseSuffix + 13;
	private static int DEV_OUTDOOR_TEM = baseSuffix + 14;
	private static int DEV_INDOOR_HUM = baseSuffix + 15;
	private static int DEV_OUTDOOR_HUM = baseSuffix + 16;
	private static int DEV_CO2_INDEX1 = baseSuffix + 17;
	private static int DEV_CO2_INDEX2 = baseSuffix + 18;
	
	
	/**
	 * 设备报文转hex字符
	 * @param msg
	 * @return
	 */
	public static byte[] deviceMsgConvert(byte[] msg) {
		try{
		// Only a device search reply is rewritten; any other frame is returned as the same array,
		// unchanged.
		if(msg[1]==R_SEARCH_CMD){
			// The output order differs from the device's byte order: PM comes before CO2, and the
			// filter bytes come last.
			String revertedSearchResult = "" ;
			revertedSearchResult+="00";
			revertedSearchResult+="00";
			//长度 只到搜索结果
			revertedSearchResult+="00";
			revertedSearchResult+="03";
			//msg cmd
			revertedSearchResult+="17";
			//origin
			revertedSearchResult+="00";
			revertedSearchResult+="02";
			//运行状态
			byte status = WLTUtils.BitToByte("00000000");
			// Status bits move as follows: device bits 0 to 2 go to bits 5 to 7, bit 3 stays, bit
			// 4 goes to bit 1, and bit 7 goes to bit 4. For status 0x85 from the sample in main,
			// this gives 0xA0 | 0x10 = 0xB0.
			byte airModeMark=WLTUtils.BitToByte("11100000");
			//取第6到第8位作 风机高低速档 的状态
			 status =(byte) ((msg[DEV_STATUS_INDEX] << 5)&airModeMark |status);
			 //取第四位 作电热状态
			 WLTUtils.decodeByteToHexString(status);
			 status =(byte) ((msg[DEV_STATUS_INDEX] & WLTUtils.BitToByte("00001000")) |status);
			 //取第三位 作加湿状态
			 status =(byte) (((msg[DEV_STATUS_INDEX]>>3) &WLTUtils.BitToByte("00000010")) |status);
			 //取第二位 作离子状态
			 status =(byte) (((msg[DEV_STATUS_INDEX]>>3) &WLTUtils.BitToByte("00010000")) |status);
			 
			 
			  
			//设置有结果 以运行模式返回
			revertedSearchResult += WLTUtils.decodeByteToHexString(status);
			
			// Byte 4 packs two 4-bit levels: the high nibble becomes the new-air byte and the low
			// nibble the exhaust byte, so 0x35 gives 0x03 and 0x05. Masking after the shift drops
			// the sign bits that a negative byte brings in.
			byte newAir = WLTUtils.BitToByte("00000000");
			//新风档位
			//右移四位取低四位 即为新风设备档位
			newAir = (byte) (newAir | (0xff & ((msg[DEV_NEW_VENT_AIR_INDEX]>>4) & WLTUtils.BitToByte("00001111"))));
			revertedSearchResult += WLTUtils.decodeByteToHexString(newAir);
			//排风档位
			//取低四位即为排风档位
			byte ventAir = WLTUtils.BitToByte("00000000");
			ventAir = (byte) (ventAir | (0xff & msg[DEV_NEW_VENT_AIR_INDEX] &     WLTUtils.BitToByte("00001111")   ) );
			revertedSearchResult += WLTUtils.decodeByteToHexString(ventAir);
			// Bytes 5 to 11 are copied verbatim: three current-date bytes, then on hour, on
			// minute, off hour and off minute.
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_CUR_TIME_INDEX1]);//年
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_CUR_TIME_INDEX2]);//月
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_CUR_TIME_INDEX3]);//日
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_SET_HOUR_ON_INDEX1]);//时
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_SET_MIN_ON_INDEX2]);//分
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_SET_HOUR_OFF_INDEX1]);//时
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_SET_MIN_OFF_INDEX2]);//分
			//错误状况  0 地暖正常 1 地暖电磁阀坏 具体混配
			byte airFail = WLTUtils.BitToByte("00000000");
			// The fault byte takes status bit 6 into bit 0 and status bit 5 into bit 1; masking
			// after the shift keeps sign extension out of the result.
			airFail = (byte) (   airFail|(0xff &  (msg[DEV_STATUS_INDEX]>>6)&WLTUtils.BitToByte("00000001") ));
			//0 冷热源正常 1 冷热源未通信（失效）
			airFail = (byte) (   airFail|(0xff &  (msg[DEV_STATUS_INDEX]>>4)&WLTUtils.BitToByte("00000010") ));
			revertedSearchResult += WLTUtils.decodeByteToHexString(airFail);
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_INDOOR_TEM]);//室内温度
			//室外温度
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_OUTDOOR_TEM]);
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_INDOOR_HUM]);//室内湿度
			//室外湿度
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_OUTDOOR_HUM]);
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_PM_INDEX1]);//PM
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_PM_INDEX2]);//PM
			
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_CO2_INDEX1]);//CO2
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_CO2_INDEX2]);//CO2
			
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_STRAINERS_TIME_INDEX1]);//滤芯年
			revertedSearchResult += WLTUtils.decodeByteToHexString(msg[DEV_STRAINERS_TIME_INDEX2]);//滤芯月
		
			// The rebuilt frame replaces msg, so the caller gets the app-layout bytes instead of
			// the device bytes.
			msg = WLTUtils.chatOrders(revertedSearchResult);
		}
		
		
		}catch(Exception e){
			e.printStackTrace();
			// Any failure, such as a frame too short for index 21, yields null instead of
			// propagating.
			msg = null;
		}
		return msg;
	}
	/**
	 * 远程app报文转成设备(模块)报文
	 * @param msg
	 * @return
	 */
	public static byte[] receivedMsgConvert(byte[] msg) {
		byte[] deviceMsg=null;
		try {
			// A frame shorter than 9 bytes can't hold the command byte at index 8, so it gives
			// null.
			if(msg.length <9){
				deviceMsg = null;
			}else if(msg[8]==SET_CMD){
				// This compares signed bytes, so values 0x80 to 0xFF also count as below 0x10 and
				// give null.
				if(msg[4] < (byte)0x10){
					deviceMsg = null;
				}else{
					System.out.print("flag1:"+WLTUtils.byteToBit(msg[FLAG1]));
					System.out.println("flag0:"+WLTUtils.byteToBit(msg[FLAG0]));
					// Bit 0 of byte 10 selects a plain power command, and bit 0 of byte 11 then
					// picks on or off; any other frame is treated as a full set command.
					if((msg[FLAG0] & WLTUtils.BitToByte(PORWER_SET)) ==0x01){
						if((msg[DATA_FLAG0] & WLTUtils.BitToByte(PORWER_SET)) ==0x01){
							//如果第0个字节的第0位为1表示 开机
							deviceMsg =  cmd.startupMachine(); 
						}else{
							//0 表示关机
							deviceMsg = cmd.shutdownMachine();
						}
					}else{
						//设置
					int checkSum = 0;
					// Set frame order: ffaa09, control flag, fan byte, bytes 14 to 16, on hour,
					// byte 18, off hour, byte 20, checksum, then ef.
					String setCmdForDEV = "ff";
					setCmdForDEV += "aa";
					setCmdForDEV += "09";
					byte flag = WLTUtils.BitToByte("00000000");
					// The control flag keeps app byte 11 bit 3 as bit 3 and maps bit 2 to bit 4,
					// bit 1 to bit 5, and bits 5 to 7 to bits 0 to 2. For example, 0x4E gives
					// 0x08|0x10|0x20|0x02 = 0x3A.
					byte ion = (byte) (msg[DATA_FLAG0] & 0x08);
					flag=(byte) (flag | ion);
					//2位取加湿启动状态
					byte manual_auto_heat = (byte) ((msg[DATA_FLAG0] << 2) & 0x10);
					flag = (byte) (manual_auto_heat | flag);
					////3位取地暖启动状态
					byte heat_sw = (byte) ((msg[DATA_FLAG0] << 4)& 0x20);
					flag = (byte) (heat_sw | flag);
					//4,5,6位取风机运行模式
					byte air_modes = (byte) ((msg[DATA_FLAG0] >> 5) &0x07) ;
					System.out.println("air_modes:"+ WLTUtils.byteToBit(air_modes));
					//取低三位
					flag =(byte) (air_modes | flag);
					setCmdForDEV += WLTUtils.decodeByteToHexString(flag);
					checkSum += flag;
					//运行模式 新风排风  新风4位  排风4位
					byte data1 = msg[DATA_FLAG1];
					byte data2 = msg[DATA_FLAG2];
					byte air_set = WLTUtils.BitToByte("00000000");
					// The high nibble comes from the low nibble of byte 12 and the low nibble from
					// byte 13, so 0x03 and 0x02 give 0x32.
					byte new_air = (byte) (((data1) << 4) & ~0x0f);
					System.out.println("new_air:"+WLTUtils.byteToBit(new_air));
					air_set = (byte) (new_air|air_set );
					byte vent_air = (byte) (data2 &0x0f);
					System.out.println("vent_air:"+WLTUtils.byteToBit(vent_air));
					air_set = (byte) (vent_air|air_set );
					System.out.println("control flag:"+ WLTUtils.byteToBit(flag));
					setCmdForDEV += WLTUtils.decodeByteToHexString(air_set);
					checkSum += air_set;
					//年月日
					setCmdForDEV += WLTUtils.decodeByteToHexString(msg[DATA_FLAG3]);
							checkSum +=msg[DATA_FLAG3];
					setCmdForDEV += WLTUtils.decodeByteToHexString(msg[DATA_FLAG4]);
							checkSum +=msg[DATA_FLAG4];
					setCmdForDEV += WLTUtils.decodeByteToHexString(msg[DATA_FLAG5]);
							checkSum +=msg[DATA_FLAG5];
					//开机时间整点
					byte open_time_hour = msg[DATA_FLAG6];
					// The hour arrives as BCD and is turned into its binary value, so 0x23 becomes
					// "23" and then 23 (0x17). Bit 7 then carries bit 1 of byte 9.
					String open_hour_str = bcd2Str(new byte[]{open_time_hour});
						open_time_hour = (byte) Integer.parseInt(open_hour_str);
					byte open_time_mark = WLTUtils.BitToByte("10000000");
					open_time_hour=(byte) ((msg[FLAG1]<<6)&open_time_mark | open_time_hour);
					setCmdForDEV += WLTUtils.decodeByteToHexString(open_time_hour);
					checkSum +=open_time_hour;
					setCmdForDEV += WLTUtils.decodeByteToHexString(msg[DATA_FLAG7]);
					checkSum +=msg[DATA_FLAG7];
					//关机时间整点
					byte close_time_hour = msg[DATA_FLAG8];
					// The off hour uses the same conversion, but bit 2 of byte 9 is shifted into
					// bit 7.
					String close_hour_str = bcd2Str(new byte[]{close_time_hour});
						close_time_hour = (byte) Integer.parseInt(close_hour_str);
					byte close_time_mark = WLTUtils.BitToByte("10000000");
					close_time_hour=(byte) ((msg[FLAG1]<<5)&close_time_mark | close_time_hour);
					
					setCmdForDEV += WLTUtils.decodeByteToHexString(close_time_hour);
					checkSum +=close_time_hour;
					
					setCmdForDEV += WLTUtils.decodeByteToHexString(msg[DATA_FLAG9]);
					// The checksum sums the signed payload bytes from the flag through byte 20.
					// The byte cast keeps only the low 8 bits, so a negative sum still matches an
					// unsigned sum modulo 256.
					String checkSumHex = WLTUtils.decodeByteToHexString((byte)((checkSum+msg[DATA_FLAG9])%256));
					setCmdForDEV +=checkSumHex;
					setCmdForDEV += "ef";
					deviceMsg = cmd.doSet(setCmdForDEV);
					}
				}
			}else if(msg[8]==SEARCH_CMD){
				// A search request ignores the rest of the frame and sends the fixed search
				// command.
				deviceMsg = cmd.search();
			}else{
				deviceMsg = null;
			}
			
			
		} catch (Exception e) {
			deviceMsg = null;
		} 
		
		return deviceMsg;
	}
	
	/**
	 * Runs deviceMsgConvert on a sample search reply and discards the result.
	 */
	public static void main(String[] args) {
		
		String devR = "ffa015850011133900000000000000003a3a4a4800000000e8ef";
		
		byte[] devBytes = WLTUtils.chatOrders(devR);
		deviceMsgConvert(devBytes);
	}

	/**
	 * Writes each nibble of every byte as a decimal number, then drops one leading "0", so {0x09,
	 * 0x30} gives "0930" and then "930". Nibbles above 9 print as two digits, and an empty array
	 * throws StringIndexOutOfBoundsException at substring.
	 */
	public static String bcd2Str(byte[] bytes) {
		StringBuffer temp = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			temp.append((byte) ((bytes[i] & 0xf0) >>> 4));
			temp.append((byte) (bytes[i] & 0x0f));
		}
		return temp.toString().substring(0, 1).equalsIgnoreCase("0") ? temp
				.toString().substring(1) : temp.toString();
	}
}
