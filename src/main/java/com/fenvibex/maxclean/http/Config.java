package com.fenvibex.maxclean.http;

public class Config {

    public static String  adUnitId01 = "148594281438",
                    adUnitId02 = "148594281439",
                    adUnitId03 = "148594281440",
                    adUnitId04 = "148694281438",
                    adUnitId05 = "148694281439",
                    adUnitId06 = "148694281440",
                    adUnitId07 = "148694281442",
                    adUnitId08 = "148694281443",
                    adUnitId09 = "148694281444",
                    adUnitId10 = "148694281445",
                    adUnitId11 = "123456789",
                    adUnitId12 = "148694281446",
                    adUnitId13 = "148694281447",
                    adUnitId14 = "148694281448",
                    adUnitId15 = "148694281450",
                    adUnitId16 = "148694281451",
                    adUnitId17 = "148694281456";


    public static int intSetting01 = 7000;
    public static int intSetting02 = 250000;
    public static int intSetting03 = 35000;
    public static int intSetting04 = 7500;
    public static int intSetting05 = 30000;
    public static int intSetting06 = 30000;
    public static int intSetting07 = 10000;
    public static int intSetting08 = 180000;

    public static int intSetting09 = 7000;
    public static int intSetting10 = 250000;
    public static int intSetting11 = 35000;

    public static int intSetting12 = 7000;
    public static int intSetting13 = 250000;
    public static int intSetting14 = 35000;

    public static int intSetting15 = 50;
    public static int intSetting16 = 1;

    public static int intSetting17 = 2;
    public static int intSetting18 = 3;
    
    public static int intSetting19 = 3;

    public static int intSetting20 = 1;
    public static int intSetting21 = 1;
    public static int intSetting22 = 1;
    public static int intSetting23 = 50;
    public static int intSetting24 = 1;
    public static int intSetting25 = 2;
    public static int intSetting26 = 50;
    public static int intSetting27 = 1;
    public static int intSetting28 = 2;

}
