/*
 * Pairs a hardware name with a MAC address string behind getters and setters; toString prints
 * both.
 */
package com.alsalor.misio.model;

import java.io.Serializable;

public class HardwareModel implements BaseType, Serializable {

    private static final long serialVersionUID = 1L;

    private String hardware_name;

    private String hardware_mac;


    public HardwareModel() {
        super();
    }
    public String getHardware_name() {
        return hardware_name;
    }

    public void setHardware_name(String hardware_name) {
        this.hardware_name = hardware_name;
    }

    public String getHardware_mac() {
        return hardware_mac;
    }

    /**
     * Stores the MAC string unchanged; its format is not checked.
     */
    public void setHardware_mac(String hardware_mac) {
        this.hardware_mac = hardware_mac;
    }

    @Override
    public String toString() {
        return "HardwareModel [hardware_name=" + hardware_name
                + ", hardware_mac=" + hardware_mac + "]";
    }
}
