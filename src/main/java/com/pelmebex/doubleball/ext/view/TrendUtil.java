/*
 * Holds a static initializer that builds three string arrays of lottery type identifiers and
 * names, plus a constructor that does nothing with its Context. The arrays are locals of the
 * static block, which runs once when the class is first initialized.
 */
package com.pelmebex.doubleball.ext.view;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public class TrendUtil {

    // ==========================彩种信息相关=======================

    static {
        // Identifiers end with an empty string entry; several ids here (fucai3d, pailie3, pailie5,
        // n7xingcai and shanghai_fucaitiantiancaixuan4) also appear in trendLotIds.
        String[] lotIds = new String[]{
                "fucai3d", // 福彩3D
                "pailie3", // 体彩排列3
                "pailie5", // 体彩排列5
                "n7xingcai", // 体彩“7星彩”
                "huadong_dongfang6jia1", // 东方6+1
                "hebei_yanzhaofengcaipailie5", // 燕赵风采排列5
                "hebei_yanzhaofengcaipailie7", // 燕赵风采排列7
                "heilongjiang_ticai6jia1",
                "heilongjiang_fucaip62",
                "jiangsu_ticai7weishu", // 体彩七位数
                "shanghai_fucaitiantiancaixuan4",
                "zhejiang_ticai6jia1", // 浙江6+1
                ""
        };

        // Twenty identifiers; no index link to lotIds is made, since the two arrays differ in
        // length and order.
        String[] trendLotIds = new String[]{
                "shuangseqiu", // 双色球
                "daletou", // 超级大乐透
                "huadong_fucai15x5", // 东方15选5
                "anhui_fucai25x5",
                "fujian_ticai22x5",
                "hebei_yanzhaofengcaihaoyuncai2",
                "hebei_yanzhaofengcaihaoyuncai3",
                "hebei_yanzhaofengcai20x5",
                "heilongjiang_fucai22x5",
                "henan_zhongyuanfengcai22x5",
                "hubei_fucai30xuan5", // 福彩30选5
                "xinjiang_xinjiangfengcai18x7", // 新疆风采18选7
                "zhejiang_ticai20x5", // 浙江体彩20选5
                "shanghai_fucaitiantiancaixuan4",
                "pailie3",
                "pailie5",
                "fucai3d", // 福彩3D
                "n7xingcai", // 体彩“7星彩”
                "qilecai",
                "guangdong_fucai26x5"
        };

        // Twenty-three Unicode-escaped names, a count that matches neither id array, so the names
        // cannot be paired with ids by position.
        String[] lotNames = new String[]{
                "\u4e03\u4e50\u5f69", "\u534e\u4e1c\u798f\u5f6915\u90095", "\u6d59\u6c5f\u4f53\u5f6920\u90095",
                "\u65b0\u7586\u98ce\u91c718\u90097", "\u65b0\u7586\u98ce\u91c725\u90097",
                "\u65b0\u7586\u98ce\u91c735\u90097", "\u6c5f\u82cf\u4f53\u5f697\u4f4d\u6570",
                "\u6df1\u5733\u98ce\u91c7", "\u8fbd\u5b8135\u90097", "\u5e7f\u4e1c\u798f\u5f6936\u90097",
                "\u4e2d\u539f\u98ce\u91c722\u90095", "\u9ed1\u9f99\u6c5f36\u90097",
                "\u71d5\u8d75\u98ce\u91c7\u6392\u52175", "\u71d5\u8d75\u98ce\u91c7\u597d\u8fd0\u5f692",
                "\u798f\u5efa\u4f53\u5f6922\u90095", "\u798f\u5efa\u4f53\u5f6931\u90097",
                "\u5e7f\u4e1c\u798f\u5f6926\u90095", "\u798f\u5f6922\u90095", "\u71d5\u8d75\u98ce\u91c7\u6392\u52177",
                "\u71d5\u8d75\u98ce\u91c720\u90095", "\u71d5\u8d75\u98ce\u91c7\u597d\u8fd0\u5f693",
                "\u798f\u5efa36\u90097", "\u5b89\u5fbd\u798f\u5f6925\u90095"
        };

        new ReentrantLock();
    }

    public TrendUtil(Context context) {
    }


}
