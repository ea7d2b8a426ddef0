/*
 * Holds the last known device state as static fields, so the whole process shares one copy, and
 * nothing here locks it. Values start at fixed defaults: switches true, lightness 100, and
 * counters, times and readings 0. Nothing here checks ranges, so the fields keep whatever callers
 * store in them.
 */
package com.valnotra.hanbing.smartairpurserex.utils;

public class MachineStatus {
    public  static boolean power = true; //电源状态
    public  static int mode = 0;
    public  static boolean fu_power = true;
    public  static boolean fr_power = true;
    public  static boolean fr_type = true;
    public  static int NewWind = 0;

    public static boolean isNewProt = false;
    public static int     PaiWind = 0;
    public  static boolean clock_open = true;
    public  static boolean clock_close = true;
    public  static int OpenMinate = 0;
    public  static int OpenHour = 0;
    public  static int CloseHour = 0;
    public  static int CloseMinate = 0;
    public  static int lightness = 100;
    public  static int year = 0;
    public  static int month = 0;
    public  static int  day = 0;
    public  static int  hour = 0;
    public static  int minute = 0;
    public static   int  chour = 0;
    public  static int cminute = 0;
    public  static int csecond = 0;
    public  static int CLNUMBER = 0;
    public static int   house_tp = 0; //室内温度
    public static int outer_tp = 0; //室外温度
    public static int house_wp = 0; //室内湿度
    public static int outer_wp = 0; //室外湿度
    public static int CO2 = 0;
    public static int AIR_VALUE = 0; //空气指数
    public static int strainers = 0;
}
