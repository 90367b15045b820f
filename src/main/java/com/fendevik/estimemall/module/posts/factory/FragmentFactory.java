/*
 * Builds the three tab fragments by position and keeps each one in a static SparseArray, so later
 * calls for the same position return the same instance. createFragment checks the cache first and
 * constructs only on a miss: 0 gives NewFragment, 1 HotFragemnt and 2 ActivitiesFragment.
 */
package com.fendevik.estimemall.module.posts.factory;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.fendevik.estimemall.module.posts.fragment.ActivitiesFragment;
import com.fendevik.estimemall.module.posts.fragment.HotFragemnt;
import com.fendevik.estimemall.module.posts.fragment.NewFragment;

/**
 * Fragment工厂类
 */
public class FragmentFactory {

    // 集合类，用来存放创建的Fragment
    private static SparseArray<Fragment> fragmentMap = new SparseArray<>();

    // 根据指定的索引值创建一个Fragment
    public static Fragment createFragment(int position){
        // 根据索引值从缓存区域中获取对应的Fragment
        Fragment fragment = fragmentMap.get(position);
        // 判断是否为空，空则创建并添加到缓存集合，用于fragment的重用
        if(fragment == null){
            switch (position){
                case 0:
                    fragment = new NewFragment();
                    break;
                case 1:
                    fragment = new HotFragemnt();
                    break;
                case 2:
                    fragment = new ActivitiesFragment();
                    break;
            }
            // For a position outside 0 to 2 the switch matches nothing, so null is stored and
            // returned.
            fragmentMap.put(position,fragment);
        }
        return fragment;
    }

}
