/*
 * Holds one indoor position entry: a map id, a building name and the two double values gdlat and
 * gdlnt, with accessors and a debug string.
 */
package cn.gz.iletao.bean.map;

import java.io.Serializable;

public class IndoorPositionBean implements Serializable{
   private String mapId;
   private String buildingName;
   private double gdlat;
   private double gdlnt;

    @Override
    public String toString() {
        return "IndoorPositionBean{" +
                "mapid='" + mapId + '\'' +
                ", buildingname='" + buildingName + '\'' +
                ", gdlat='" + gdlat + '\'' +
                ", gdlnt='" + gdlnt + '\'' +
                '}';
    }


    /**
     * The accessor names give JavaBeans introspection the properties mapid and buildingname, not
     * the field names mapId and buildingName.
     */
    public void setMapid(String mapid) {
       this.mapId = mapid;
   }
   public String getMapid() {
       return mapId;
   }

   public void setBuildingname(String buildingname) {
       this.buildingName = buildingname;
   }
   public String getBuildingname() {
       return buildingName;
   }

   public void setGdlat(double gdlat) {
       this.gdlat = gdlat;
   }
   public double getGdlat() {
       return gdlat;
   }

   public void setGdlnt(double gdlnt) {
       this.gdlnt = gdlnt;
   }
   public double getGdlnt() {
       return gdlnt;
   }
}
