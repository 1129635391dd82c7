/*
 * Holds a country and its provinces, each province a name with a city list; both lists start empty
 * rather than null.
 */
package com.alsalor.misio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represent provinces and cities of a country
 */

public class CityModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public String country;
    public List<Province> province = new ArrayList<>();

    /**
     * Province is an inner class, so creating one needs an enclosing CityModel (model.new
     * Province(name)), and serializing it also writes that enclosing instance.
     */
    public class Province implements Serializable {
        public String province;
        public ArrayList<String> cities = new ArrayList<>();

        public Province(String province) {
            this.province = province;
        }
    }
}
