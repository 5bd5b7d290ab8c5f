/*
 * Holds a sign-in state: int today and days counters plus two level blocks with identical fields,
 * current and next, each printed by its own toString.
 */
package com.seltetia.zhuankebao.model;

/**
 * 描述：签到
 */

public class JobSign {

    public int today;
    public int days;
    public NowLevelBean nowLevel;
    public NextLevelBean nextLevel;

    @Override
    public String toString() {
        return "JobSign{" +
                "today=" + today +
                ", days=" + days +
                ", nowLevel=" + nowLevel +
                ", nextLevel=" + nextLevel +
                '}';
    }

    /**
     * Current level: an int level and four strings, article, apprentice, littleApprentice and
     * getCash, so their values are not parsed as numbers here.
     */
    public static class NowLevelBean {

        public int level;
        public String article;
        public String apprentice;
        public String littleApprentice;
        public String getCash;

        @Override
        public String toString() {
            return "NowLevelBean{" +
                    "level=" + level +
                    ", article='" + article + '\'' +
                    ", apprentice='" + apprentice + '\'' +
                    ", littleApprentice='" + littleApprentice + '\'' +
                    ", getCash='" + getCash + '\'' +
                    '}';
        }
    }

    /**
     * Same five fields as NowLevelBean, for the following level. The two classes are separate, so
     * a change to one must be copied to the other to keep them matching.
     */
    public static class NextLevelBean {

        public int level;
        public String article;
        public String apprentice;
        public String littleApprentice;
        public String getCash;

        @Override
        public String toString() {
            return "NextLevelBean{" +
                    "level=" + level +
                    ", article='" + article + '\'' +
                    ", apprentice='" + apprentice + '\'' +
                    ", littleApprentice='" + littleApprentice + '\'' +
                    ", getCash='" + getCash + '\'' +
                    '}';
        }
    }
}
