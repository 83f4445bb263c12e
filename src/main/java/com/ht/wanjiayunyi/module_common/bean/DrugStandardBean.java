/*
 * Holds one drug entry as public mutable fields covering dose, days, frequency, route and product
 * details, and is Serializable. equals and hashCode use the same twelve fields, leaving out
 * isAdded, drugQuantityUnit and drugStatus, so beans that differ only in those three count as
 * equal. Ordering is separate: compareTo looks only at drugId.
 */
package com.ht.wanjiayunyi.module_common.bean;

import java.io.Serializable;
import java.util.Objects;

public class DrugStandardBean implements Serializable,Comparable<DrugStandardBean> {
    public String drugId;
    public double drugNum;
    public int useDrugDays;
    public String drugUnit;
    public String drugFrequency;
    public String drugFrequencyId;
    public String drugRoute;
    public String drugRouteId;
    public int isAdded;
    public double singleDose;
    public String drugName;
    public String companyName;
    public String specification;
    public String drugQuantityUnit;
    public String drugStatus;

    @Override
    public int compareTo(DrugStandardBean drugStandardBean) {
        // Compares the hash codes of drugId, not the strings, so the order is not alphabetical.
        // Different ids with equal hashes compare as 0, and a null drugId on either side throws
        // NullPointerException.
        return Integer.compare(this.drugId.hashCode(), drugStandardBean.drugId.hashCode());
    }

    @Override
    public String toString() {
        // Prints the same twelve fields that equals compares; isAdded, drugQuantityUnit and
        // drugStatus do not appear.
        return "DrugStandardBean{" +
                "drugId='" + drugId + '\'' +
                ", drugNum=" + drugNum +
                ", useDrugDays=" + useDrugDays +
                ", drugUnit='" + drugUnit + '\'' +
                ", drugFrequency='" + drugFrequency + '\'' +
                ", drugFrequencyId='" + drugFrequencyId + '\'' +
                ", drugRoute='" + drugRoute + '\'' +
                ", drugRouteId='" + drugRouteId + '\'' +
                ", singleDose=" + singleDose +
                ", drugName='" + drugName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", specification='" + specification + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DrugStandardBean that = (DrugStandardBean) o;
        // drugNum is compared with == while singleDose uses Double.compare; the two forms differ
        // only for NaN and for 0.0 against -0.0.
        return drugNum == that.drugNum &&
                useDrugDays == that.useDrugDays &&
                Double.compare(that.singleDose, singleDose) == 0 &&
                Objects.equals(drugId, that.drugId) &&
                Objects.equals(drugUnit, that.drugUnit) &&
                Objects.equals(drugFrequency, that.drugFrequency) &&
                Objects.equals(drugFrequencyId, that.drugFrequencyId) &&
                Objects.equals(drugRoute, that.drugRoute) &&
                Objects.equals(drugRouteId, that.drugRouteId) &&
                Objects.equals(drugName, that.drugName) &&
                Objects.equals(companyName, that.companyName) &&
                Objects.equals(specification, that.specification);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so beans that are equal always get equal
        // hashes.
        return Objects.hash(drugId, drugNum, useDrugDays, drugUnit, drugFrequency, drugFrequencyId, drugRoute, drugRouteId, singleDose, drugName, companyName, specification);
    }
}
