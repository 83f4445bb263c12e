/*
 * Describes one drug as prescribed: dosage and usage fields are followed by fields from drug
 * search, and SplitZeroBean options hold package units. Equality and hashCode use only a subset of
 * the fields, while sorting uses the drug id alone, so the two do not agree with each other.
 */
package com.ht.wanjiayunyi.module_core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * desc: 药品规格对象
 */
public class DrugStandardBean implements Serializable, Comparable<DrugStandardBean> {
    //----------------------------------------------------
    //DrugStandard
    public String drugId;
    public double drugNum; //服药数量
    public int useDrugDays; //服药天数
    public String drugUnit;
    public String packageUnitTag;
    public String drugFrequency;
    public String drugFrequencyId;
    public String drugRoute;
    public String drugRouteId;
    public double singleDose;
    //----------------------------------------------------
    //DrugSearchResult
    public String drugName;
    public String companyName;
    public String specification; //用药规格
    public String drugStatus; //处方状态
    public double drugSpecNum;//规格数量
    public String drugQuantityUnit; //中药 单独接用药总数量
    public int drugStock; //药品库存
    public int drugNature;
    public int coldStorage;
    public int drugSource;
    public int isMedical;
    public int isAdded; //是否已经被添加


    /**
     * Each option carries its own unit, value and checked flag.
     */
    public ArrayList<SplitZeroBean> splitZeroList;


    /**
     * Only some fields are printed; stock and spec count are quoted even though they are numbers.
     */
    @Override
    public String toString() {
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
                ", drugStock='" + drugStock + '\'' +
                ", drugSpecNum='" + drugSpecNum + '\'' +
                '}';
    }

    /**
     * Orders by the hash code of drugId, not by its text, and throws NullPointerException if
     * either drugId is null. Two beans with the same id but different doses compare as 0 even
     * though equals returns false.
     */
    @Override
    public int compareTo(DrugStandardBean o) {
        return Integer.compare(this.drugId.hashCode(), o.drugId.hashCode());
    }


    /**
     * Compares the dosage fields and the drug identity fields; search fields such as stock, status
     * and isAdded are ignored, so two beans differing only in stock are equal. drugNum is compared
     * with != while singleDose uses Double.compare.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DrugStandardBean that = (DrugStandardBean) o;
        return !(drugNum != that.drugNum ||
                useDrugDays != that.useDrugDays ||
                Double.compare(that.singleDose, singleDose) != 0 ||
                !Objects.equals(drugId, that.drugId) ||
                !Objects.equals(drugUnit, that.drugUnit) ||
                !Objects.equals(drugFrequency, that.drugFrequency) ||
                !Objects.equals(drugFrequencyId, that.drugFrequencyId) ||
                !Objects.equals(drugRoute, that.drugRoute) ||
                !Objects.equals(drugRouteId, that.drugRouteId) ||
                !Objects.equals(drugName, that.drugName) ||
                !Objects.equals(companyName, that.companyName) ||
                !Objects.equals(specification, that.specification));
    }

    /**
     * Hashes exactly the fields equals compares, so equal beans give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(drugId, drugNum, useDrugDays, drugUnit, drugFrequency, drugFrequencyId, drugRoute, drugRouteId, singleDose, drugName, companyName, specification);
    }

    /**
     * isCheck marks whether this unit option is the selected one; value is a boxed Double, so it
     * can be null.
     */
    public static class SplitZeroBean implements Serializable {
        public String packageUnitTag;
        public String unit;
        public Double value;
        public boolean isCheck;
    }
}
