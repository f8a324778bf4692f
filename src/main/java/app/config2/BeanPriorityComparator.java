/*
 * Sorts charge beans by ascending getPriorLevel, so levels 2 and 5 compare as -3 and the level-2
 * bean comes first.
 */
package app.config2;

import com.obrinex.fraud.bean.BaseChargeBean;

import java.util.Comparator;

/**
 * 按优先级排序
 */
public class BeanPriorityComparator implements Comparator<BaseChargeBean> {

    public final ConfigManager owner;

    public BeanPriorityComparator(ConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(BaseChargeBean o1, BaseChargeBean o2) {
        return o1.getPriorLevel() - o2.getPriorLevel();
    }
}
