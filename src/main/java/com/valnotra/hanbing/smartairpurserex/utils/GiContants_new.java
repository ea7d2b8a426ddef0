/*
 * A second set of string keys for device fields: device type, hardware and software versions,
 * modes, air readings, indoor and outdoor temperature and humidity, switches, timer values and
 * wind settings. Some values are the same as in GiContants, such as heat_sw and anion_sw, while
 * others differ, such as pm25 against air_pm25. Which set is in use therefore decides which
 * strings a lookup must match.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

public class GiContants_new {

    public static final String KEY_DEVTYPE = "devtype";
    public static final String KEY_HARDVER = "hardver";
    public static final String KEY_SOFTVER = "softver";
    public static final String KEY_MODES = "modes";
    public static final String KEY_C02 = "CO2";
    public static final String KEY_VOC = "VOC";
    public static final String KEY_PM25 = "pm25";
    public static final String KEY_PM10 = "pm10";
    public static final String KEY_OUT_TEMP = "outtemp";
    public static final String KEY_OUT_HUM = "outhum";
    public static final String KEY_INTEMP = "intemp";
    public static final String KEY_INHUM = "inhum";
    public static final String KEY_SYS_SW = "sys_sw";
    public static final String KEY_HEAT_SW = "heat_sw";
    public static final String KEY_STER_SW = "ster_sw";
    public static final String KEY_ANION_SW = "anion_sw";
    public static final String KEY_CUR_TIME = "cur_time";
    public static final String KEY_CLOSE_TIME = "close_time";
    public static final String KEY_OPEN_TIME = "open_time";
    public static final String KEY_STRTIME = "strtime";
    public static final String KEY_NEW_WIND = "newwind";
    public static final String KEY_BACK_WIND = "backwind";
    public static final String KEY_BYTE_READ2 = "byteread2";
    public static final String KEY_BYTE_READ3 = "byteread3";
    public static final String KEY_INT_READ1 = "intread1";
    public static final String KEY_INT_READ2 = "intread2";
    public static final String KEY_INT_READ3 = "intread3";

    /**
     * Keys for current wind levels and their PWM values; these use camel case, unlike the
     * underscored keys above, and each value must be matched exactly, case included.
     */
    public static final String KEY_CUR_NEW_WIND = "curNewWind";
    public static final String KEY_CUR_BACK_WIND = "curBackWind";
    public static final String KEY_CUR_NEW_WIND_PWM = "curNewWindPWM";
    public static final String KEY_CUR_BACKWINDPWM = "curBackWindPWM";

    public static final String KEY_PM_K = "pm_k";
    public static final String KEY_PM_ADJ = "pm_adj";
    public static final String KEY_C02_ADJ = "CO2_Adj";

    public static final String KEY_RES1 = "res1";
    public static final String KEY_RES2 = "res2";
    public static final String KEY_RES3 = "res3";
    public static final String KEY_RES4 = "res4";

    /**
     * The res, byte_res and int_res groups have gaps in their numbering, with no byte_res1,
     * int_res1 or int_res2, so these keys cannot be built from a running index that starts at 1.
     */
    public static final String KEY_BYTE_RES2 = "byte_res2";
    public static final String KEY_BYTE_RES3 = "byte_res3";
    public static final String KEY_BYTE_RES4 = "byte_res4";
    public static final String KEY_BYTE_RES5 = "byte_res5";

    public static final String KEY_INT_RES3 = "int_res3";
    public static final String KEY_INT_RES4 = "int_res4";
    public static final String KEY_INT_RES5 = "int_res5";

}
