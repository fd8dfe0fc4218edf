/*
 * Holds public static, non-final ids, costs and thresholds, each named by a place (house, office,
 * resto) and a service. Any code can reassign them at runtime, and every reader then sees the new
 * value.
 */
package com.fenvibex.maxclean.http;

public class Config {

    /**
     * The ids are held as strings, and the class gives each one's meaning only through its name.
     */
    public static String  houseId = "148594281438",
                    officeId = "148594281439",
                    restoId = "148594281440",
                    houseIdMopping = "148694281438",
                    houseIdBathroom = "148694281439",
                    houseIdKitchen = "148694281440",
                    houseIdTradWash = "148694281442",
                    houseIdIroning = "148694281443",
                    houseIdCar = "148694281444",
                    houseIdMotor = "148694281445",
                    houseIdSpringbed = "123456789",
                    officeIdMopping = "148694281446",
                    officeIdBathroom = "148694281447",
                    officeIdKitchen = "148694281448",
                    restoIdMopping = "148694281450",
                    restoIdBathroom = "148694281451",
                    restoIdKitchen = "148694281456";


    /**
     * The costs are plain ints with no unit or currency attached in this class.
     */
    public static int officeCostMopping = 7000;
    public static int officeCostKitchen = 250000;
    public static int restoCostBathroom = 35000;
    public static int houseCostMopping = 7500;
    public static int houseCostBathroom = 30000;
    public static int houseCostKitchen = 30000;
    public static int houseCostTradWash = 10000;
    public static int houseCostIroning = 180000;

    public static int houseCostCar = 7000;
    public static int houseCostMotor = 250000;
    public static int houseCostSpringbed = 35000;

    public static int officeCostBathroom = 7000;
    public static int restoCostMopping = 250000;
    public static int restoCostKitchen = 35000;

    /**
     * The thresholds are ints named to match the cost entries of the same place and service.
     */
    public static int houseThresholdMopping = 50;
    public static int houseThresholdBathroom = 1;

    public static int houseThresholdKitchen = 2;
    public static int houseThresholdTradWash = 3;
    
    public static int houseThresholdIroning = 3;

    public static int houseThresholdCar = 1;
    public static int houseThresholdMotor = 1;
    public static int houseThresholdSpringbed = 1;
    public static int officeThresholdMopping = 50;
    public static int officeThresholdBathroom = 1;
    public static int officeThresholdKitchen = 2;
    public static int restoThresholdMopping = 50;
    public static int restoThresholdBathroom = 1;
    public static int restoThresholdKitchen = 2;

}
