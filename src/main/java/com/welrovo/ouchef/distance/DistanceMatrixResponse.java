/*
 * Maps a distance JSON document into nested objects: a top-level status, a list of rows, each row
 * holding a list of elements, and each element holding a status and a distance whose integer value
 * getValue returns. fromJson creates a new Gson per call, which fills the private fields by
 * reflection, so none of the classes need setters or constructors.
 */
package com.welrovo.ouchef.distance;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 距离结果类
 */
public class DistanceMatrixResponse {

    /**
     * 状态
     */
    @SerializedName("status")
    private String status;

    /**
     * 距离结果的行
     */
    @SerializedName("rows")
    private List<Row> rows;

    /**
     * Returns null when the input is null or empty and throws JsonSyntaxException on malformed
     * JSON. A key missing from the JSON leaves its field null, so getRows, getElements or
     * getDistance can each return null and need a check before use.
     */
    public static DistanceMatrixResponse fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DistanceMatrixResponse.class);
    }


    public String getStatus() {
        return status;
    }

    public List<Row> getRows() {
        return rows;
    }

    public static class Row {

        /**
         * 距离结果
         */
        @SerializedName("elements")
        private List<Element> elements;

        public List<Element> getElements() {
            return elements;
        }

        public static class Element {

            @SerializedName("status")
            private String status;

            @SerializedName("distance")
            private Distance distance;

            public Distance getDistance() {
                return distance;
            }

            public String getStatus() {

                return status;
            }

            public static class Distance {

                /**
                 * A primitive int stays 0 when "value" is absent, so a zero distance cannot be
                 * told apart from a missing one. A fractional number such as 1.5 makes Gson throw
                 * while parsing.
                 */
                @SerializedName("value")
                private int value;

                /**
                 * 获取距离值
                 */
                public int getValue() {
                    return value;
                }
            }

        }

    }

}
