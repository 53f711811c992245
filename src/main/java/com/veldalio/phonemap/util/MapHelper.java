/*
 * Static helpers for an AMap-based map screen: a keyword lookup for place categories, distance and
 * camera math, parsing of "lng,lat;lng,lat" coordinate strings, drawing of bus, walk and driving
 * routes as markers and polylines, a small SQLite store of recent searches, and rendering an
 * expandable list to a PNG. The route drawers fill caller-owned lists with start points, segment
 * points or camera points, which callers can then pass to cameraForPoints or cameraForPointOrList,
 * or hand back to drawPolyline and drawPolylineSegment to redraw one piece. The three record
 * tables in "recentRecords.db" follow one pattern: a save inserts only when the key pair is new, a
 * load returns rows in reverse, and a clear deletes every row. The bus-line drawers read the
 * static selectedLine of BusLineSearchResultActivity, so that field must be set before they are
 * called.
 */
package com.veldalio.phonemap.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.veldalio.phonemap.R;
import com.veldalio.phonemap.busline.BusLineSearchResultActivity;
import com.veldalio.phonemap.database.DatabaseHelper;
import com.veldalio.phonemap.model.RoutePlan;
import com.veldalio.phonemap.model.RouteSearchModel;
import com.veldalio.phonemap.model.RouteStep;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MapHelper {

    /**
     * Builds the whole ';'-separated keyword text again on each call and tests whether the
     * argument occurs in it. The separators play no part in the match, so an argument that spans
     * two entries also matches, for example "加油站;加油加气站". Returns true on a hit and false
     * otherwise.
     */
    public static boolean matchesServiceKeyword(String addr) {
        StringBuffer addrKeyword = new StringBuffer();
        addrKeyword
                .append(";汽车服务;4S店;汽车服务相关;加油站;加油加气站;加气站;汽车养护;汽车装饰;洗车场;汽车俱乐部;汽车救援;汽车配件销售;汽车租赁;二手车交易;汽车销售;")
                // 汽车经销商
                .append("大众特约销售;大众销售;本田特约销售;本田销售;奥迪特约销售;奥迪销售;通用销售;通用特约销售;宝马销售;宝马特约销售;日产特约销售;日产销售;雷诺销售;雷诺特约销售;")
                .append("奔驰销售;奔驰戴-克特约销售;丰田特约销售;丰田销售;斯巴鲁销售;斯巴鲁特约销售;雪铁龙销售;标致雪铁龙特约销售;三菱销售;三菱特约销售;菲亚特约销售;菲亚特销售;法拉利特约销售;法拉利销售;")
                .append("现代销售;现代特约销售;起亚特约销售;起亚销售;福特特约销售;福特销售;美洲豹特约销售;美洲豹销售;陆虎销售;陆虎特约销售;保时捷销售;保时捷特约销售;东风销售;东风特约销售;吉利销售;")
                .append("吉利特约销售;奇瑞销售;奇瑞特约销售;克莱斯勒销售;吉普销售;道奇销售;").append("汽车维修;汽车综合维修;")// 综合修理厂
                // 汽车维修点
                .append("大众特约维修;大众维修;本田维修;本田特约维修;奥迪维修;奥迪特约维修;通用维修;通用特约维修;宝马维修;宝马特约维修;日产特约维修;日产维修;")
                .append("雷诺维修;雷诺特约维修;奔驰戴-克特约维修;奔驰维修;丰田特约维修;丰田维修;斯巴鲁特约维修;斯巴鲁维修;雪铁龙维修;标致雪铁龙特约维修;三菱维修;三菱特约维修;")
                .append("菲亚特维修;菲亚特特约维修;法拉利维修;法拉利特约维修;")
                .append("现代维修;现代特约维修;起亚维修;起亚特约维修;福特维修;福特特约维修;美洲豹维修;美洲豹特约维修;陆虎特约维修;陆虎维修;保时捷维修;保时捷特约维修;")
                .append("东风特约维修;东风维修;吉利特约维修;吉利维修;奇瑞特约维修;奇瑞维修;克莱斯勒维修;")
                // 摩托车相关
                .append("摩托车服务;摩托车服务相关;摩托车销售;摩托车维修;")
                // 饮食服务
                .append("餐饮相关;餐饮服务;餐饮相关场所;餐馆;餐厅;餐饮;美食;中餐厅;中餐馆;中餐;综合酒楼;酒楼;")
                // 中餐厅
                .append("四川菜;川菜;川菜馆;")
                .append("广东菜;粤菜;粤菜馆;")
                .append("山东菜;鲁菜;鲁菜馆;")
                .append("江苏菜;浙江菜;浙菜;")
                .append("上海菜;")
                .append("湖南菜;湘菜;湘菜馆;")
                .append("安徽菜;徽菜;徽菜馆;")
                .append("福建菜;")
                .append("北京菜;京菜;京菜馆;")
                .append("湖北菜;")
                .append("鄂菜;鄂菜馆;")
                .append("东北菜;")
                .append("云贵菜;")
                .append("西北菜;老字号;火锅店;火锅;海鲜酒楼;海鲜;")
                .append("中式素菜馆;素菜;素菜馆;清真菜馆;清真;清真菜;")
                .append("台湾菜;")
                .append("潮州菜;外国餐厅;外国菜;外国餐馆;")
                .append("西餐厅;综合风味;西餐;西餐馆;")
                .append("日本料理;日本菜;日式料理;日料;")// 日式风味
                .append("韩国料理;韩国菜;韩式料理;")
                .append("法式菜品餐厅;法国菜;法式餐厅;法式餐馆;法国餐厅;法国餐馆;")
                .append("意式菜品餐厅;意式菜;意大利菜;意式餐厅;意式餐馆;意大利餐厅;意大利餐馆;")
                .append("地中海风格菜品;地中海菜;地中海餐馆;")
                .append("美式风味;印度风味;印度菜;印度餐馆;印度餐厅;")// 印度风味
                .append("英国式菜品餐厅;英国菜;英国餐厅;英国餐馆;")
                .append("牛排店;扒房;")
                .append("俄国菜;俄国餐厅;俄国餐馆;")
                .append("俄罗斯餐厅;俄罗斯餐馆;")
                .append("俄式餐厅;俄式餐馆;")
                .append("葡国菜;葡国餐厅;葡国餐馆;")
                .append("葡萄牙餐厅;葡萄牙餐馆;")
                .append("德国菜;德国餐厅;德国餐馆;")
                .append("巴西菜;巴西餐厅;巴西餐馆;")
                .append("墨西哥菜;墨西哥餐厅;墨西哥餐馆;")
                .append("快餐厅;快餐;")
                .append("肯德基;KFC;")
                .append("麦当劳;")// 肯德基、麦当劳
                .append("必胜客;")
                .append("永和豆浆;")
                .append("茶餐厅;")
                .append("大家乐;")
                .append("大快活;")
                .append("吉野家;")
                .append("休闲餐饮场所;休闲餐饮;")
                .append("咖啡厅;咖啡;")
                .append("茶艺馆;茶艺;")
                .append("茶苑;")
                .append("冷饮店;冷饮;")
                .append("糕饼店;糕饼;")
                .append("蛋糕房;")
                .append("甜品店;甜品;")
                .append("家常菜;特色小吃;")// 家常菜、特色小吃
                .append("购物相关场所;购物服务;")
                // 购物服务
                .append("商场;商店;便民商店/便利店;-ELEVEN便利店;便利店;")
                .append("家电电子卖场;国美;国美电器;大中;大中电器;苏宁;苏宁电器;超级市场;超市;花鸟鱼虫市场;花卉市场;宠物市场;家居建材市场;综合市场;文化用品店;体育用品店;特色商业街;")// 文化用品店、商业街

                .append("服装鞋帽皮具店;专营店;专卖店;特殊买卖场所;个人用品;化妆品店;其它个人用品店;生活服务;生活服务场所;旅行社;信息咨询中心;售票处;邮局;物流速递;电讯营业厅;事务所;人才市场;自来水营业厅;电力营业厅;")
                .append("美容美发店;维修站点;摄影冲印店;摄影冲印;洗浴推拿场所;洗衣店;中介机构;搬家公司;彩票彩券销售点;马会投注站;丧葬设施;陵园;公墓;殡仪馆;")
                // 体育休闲
                .append("体育休闲服务;体育休闲服务场所;运动场馆;运动场所;高尔夫相关;高尔夫球场;高尔夫练习场;娱乐场所;夜总会;KTV;迪厅;酒吧;游戏厅;棋牌室;博采中心;网吧;")
                .append("度假疗养场所;度假村;疗养院;休闲场所;游乐场;垂钓园;采摘园;露营地;水上活动中心;")
                .append("影剧院;影剧院相关;电影院;音乐厅;剧场;")// 影剧院
                // 医疗保健
                .append("医疗保健服务;医疗保健服务场所;医院;综合医院;三级甲等医院;卫生院;专科医院;诊所;急救中心;疾病预防机构;疾病预防;医药保健销售店;医药保健相关;药房;医疗保健用品;动物医疗场所;宠物诊所;兽医站;健康中心;")
                // 住宿服务
                .append("住宿服务;住宿服务相关;住宿;宾馆酒店;酒店宾馆;酒店;宾馆;快捷酒店;快捷宾馆;三星级;三星级宾馆;三星级酒店;四星级;四星级宾馆;四星级酒店;五星级;五星级宾馆;五星级酒店;六星级;六星级宾馆;六星级酒店;")
                .append("旅馆招待所;旅馆;招待所;")// 旅馆、招待所
                .append("旅游景点;风景名胜;风景名胜相关;公园广场;商务住宅;商务住宅相关;产业园区;")
                .append("楼宇相关;楼宇;住宅区;别墅;住宅小区;宿舍;")
                .append("社区中心;")
                .append("政府机构及社会团体;政府及社会团体相关;政府机关;政府机关相关;国家级机关及事业单位;省直辖市级政府及事业单位;地市级政府及事业单位;区县级政府及事业单位;乡镇级政府及事业单位;乡镇以下级政府及事业单位;")
                .append("外地政府办;外国机构相关;外国机构;")
                .append("民主党派;社会团体相关;社会团体;")
                .append("公检法机构;公检法机关;")
                .append("交通车辆管理;交通车辆管理相关;")
                .append("工商税务机构;")// 政府机构
                // 科教文化
                .append("科教文化场所;科教文化服务;图书馆;天文馆;文化宫;档案馆;文艺团体;传媒机构;报社;杂志社;出版社;学校;高等院校;中学;小学;幼儿园;成人教育;职业技术学校;科研机构;培训机构;")
                // 交通设施服务
                .append("交通服务相关;交通设施服务;港口码头;客运港;车渡口;人渡口;长途汽车站;地铁站;轻轨站;")
                .append("公交车站相关;公交车站;公交;公交站;公交站点;旅游专线车站;普通公交站;班车站;")
                .append("停车场相关;停车场;室内停车场;室外停车场;停车换乘点;公共停车场;专用停车场;路边停车场;")
                .append("过境口岸;")// 过境口岸
                // 金融保险服务
                .append("金融保险服务机构;金融保险机构;金融保险服务;")
                .append("银行;中国人民银行;国家开发银行;中国进出口银行;中国银行;中国工商银行;工商银行;工行;中国建设银行;建设银行;建行;中国农业银行;农业银行;农行;交通银行;招商银行;华夏银行;中信银行;中国民生银行;民生银行;中国光大银行;光大银行;上海银行;上海浦东发展银行;浦东发展银行;浦发银行;深圳发展银行;深圳平安银行;兴业银行;北京银行;广东发展银行;广发银行;农村商业银行;香港恒生银行;东亚银行;花旗银行;渣打银行;汇丰银行;荷兰银行;美国运通银行;瑞士友邦银行;美国银行;蒙特利尔银行;纽约银行;苏格兰皇家银行;法国兴业银行;德意志银行;日本三菱东京日联银行;巴克莱银行;摩根大通银行;中国邮政储蓄银行;邮政储蓄银行;邮储银行;香港星展银行;南洋商业银行;上海商业银行;永亨银行;香港永隆银行;创兴银行;大新银行;中信银行国际;大众银行(香港);")
                .append("银行相关;自动提款机;ATM;中国银行ATM;中国工商银行ATM;工商银行ATM;工行ATM;中国建设银行ATM;建设银行ATM;建行ATM;中国农业银行ATM;农业银行ATM;农行ATM;交通银行ATM;招商银行ATM;华夏银行ATM;中信银行ATM;中国民生银行ATM;民生银行ATM;中国光大银行ATM;光大银行ATM;上海银行ATM;上海浦东发展银行ATM;浦东发展银行ATM;浦发银行ATM;深圳发展银行ATM;深圳平安银行ATM;兴业银行ATM;北京银行ATM;广东发展银行ATM;农村商业银行ATM;香港恒生银行ATM;东亚银行ATM;花旗银行ATM;渣打银行ATM;汇丰银行ATM;荷兰银行ATM;美国运通银行ATM;瑞士友邦银行ATM;美国银行ATM;蒙特利尔银行ATM;纽约银行ATM;苏格兰皇家银行ATM;法国兴业银行ATM;德意志银行ATM;日本三菱东京日联银行ATM;巴克莱银行ATM;摩根大通银行ATM;中国邮政储蓄银行ATM;邮政储蓄银行ATM;邮储银行ATM;香港星展银行ATM;南洋商业银行ATM;上海商业银行ATM;永亨银行ATM;香港永隆银行ATM;创兴银行ATM;大新银行ATM;中信银行国际ATM;大众银行(香港)ATM;")

                .append("保险公司;中国人民保险公司;人民保险公司;人民保险;中国人寿保险公司;人寿保险公司;人寿保险;中国平安保险公司;平安保险公司;平安保险;中国再保险公司;中国太平洋保险;太平洋保险;新华人寿保险公司;新华保险;华泰财产保险股份有限公司;华泰保险;泰康人寿保险公司;证券公司;证券营业厅;财务公司;")
                // 公司企业
                .append("公司企业;知名企业;公司;广告装饰;建筑公司;医药公司;机械电子;冶金化工;网络科技;商业贸易;电信公司;矿产公司;工厂;")
                .append("农林牧渔基地;其它农林牧渔基地;")
                .append("道路附属设施;")
                .append("警示信息;")// 警示信息
                .append("收费站;")
                .append("高速服务区;服务区;")
                .append("红绿灯;路牌信息;地名地址信息;行政地名;自然地名;交通地名;门牌信息;")
                .append("城市中心;市中心;")// 城市中心
                .append("标志性建筑物;")// 标志性建筑
                .append("公共设施;")
                .append("报刊亭;")// 文化传媒
                .append("公用电话;")
                .append("公共厕所;紧急避难场所;饭馆;饭店;购物;购物中心;")
                // 家电数码
                .append("家电;家电电子;综合家电;手机销售;数码电子;数码销售;钟表店;钟表维修;钟表;眼镜店;眼镜维修;眼镜;音像店;音像;自行车专卖店;自行车;烟酒专卖店;烟酒;烟酒专卖;")
                // 售票点
                .append("售票点;代售点;代售处;飞机票代售点;飞机票代售处;飞机票售票点;飞机票售票处;飞机票;机场;火车售票点;火车票代售点;火车票代售处;火车票售票点;火车票售票处;火车票;汽车票代售点;汽车票代售处;汽车票售票点;汽车票售票处;汽车票;长途汽车票代售点;长途汽车票代售处;")
                // 休闲，娱乐，洗浴
                .append("休闲娱乐;娱乐;洗浴;洗浴推拿;台球厅;")
                // 公园景点
                .append("公园景点;公园景区;景点;")
                .append("交通;")// 交通设施
                .append("石化加油站;中国石化加油站;中石化加油站;中石化;石油加油站;中国石油加油站;中石油加油站;中石油;壳牌;壳牌加油站;美孚;美孚加油站;加德士;加德士加油站;华润;华润加油站;东方;东方加油站;中石油碧辟;中石油碧辟加油站;中石化碧辟;中石化碧辟加油站;道达尔;道达尔加油站;埃索;埃索加油站;")

                .append("停车;地下停车场;地面停车场;")// 停车场
                .append("地铁轻轨;地铁;轻轨;汽车站;")// 其他
                .append("邮政储蓄;中国邮政储蓄;人民银行;交行;上海交通银行;招行;旅舍;旅店;青年旅舍;青年旅社;经济型连锁酒店;连锁酒店;生活;药店;医院诊所;医院 诊所;医院、诊所;社区医院;社区卫生院;社区诊所;移动营业厅;中国移动营业厅;联通营业厅;中国联通营业厅;电信营业厅;中国电信营业厅;美容美发;美发店;理发店;厕所;公厕;百货商厦;超市便利店;超市 便利店;超市、便利店;家具建材;书店;体育用品;特色风味;地方风味;运动场;体育场;体育馆;游泳馆;游泳池;健身中心;健身馆;迪吧;高尔夫;度假疗养;金融服务;动物医疗;水电营业厅;供电所;彩票;彩票彩券;商业街;服装鞋帽;家乐福;沃尔玛;北京华联;上海华联;麦德龙;万客隆;华堂;易初莲花;好又多;屈臣氏;乐购;李宁专卖店;李宁专卖;李宁;耐克专卖店;耐克专卖;耐克;NIKE;阿迪达斯专卖店;阿迪达斯专卖;阿迪达斯;ADIDAS;锐步专卖店;锐步专卖;锐步;REEBOK;彪马专卖店;彪马专卖;彪马;PUMA;家电卖场;农副小商品;市场;文化体育;花鸟鱼虫;家居建材;拍卖典当;公园;步行街;菜市场;小区;中国银行 ATM;中国工商银行 ATM;工商银行 ATM;工行 ATM;中国建设银行 ATM;建设银行 ATM;建行 ATM;中国农业银行 ATM;农业银行 ATM;农行 ATM;交通银行 ATM;招商银行 ATM;招行ATM;招行 ATM;华夏银行 ATM;中信银行 ATM;中国民生银行 ATM;民生银行 ATM;中国光大银行 ATM;光大银行 ATM;上海浦东发展银行 ATM;浦东发展银行 ATM;浦发银行 ATM;深圳发展银行 ATM;深圳平安银行 ATM;兴业银行 ATM;北京银行 ATM;广东发展银行 ATM;广发银行ATM;广发银行 ATM;农村商业银行 ATM;中国邮政储蓄银行 ATM;邮政储蓄银行 ATM;邮政储蓄ATM;邮政储蓄 ATM;中国邮政储蓄ATM;中国邮政储蓄 ATM;");

        // The argument is searched for as literal text anywhere in the keyword text, so any
        // substring matches. For example, "银行" matches, and so does "书", which appears inside
        // "书店". Regex metacharacters in the argument are quoted and match themselves.
        return Pattern.compile(Pattern.quote(addr)).matcher(addrKeyword.toString()).find();
    }

    // Haversine distance in meters on a sphere of radius 6378137 m
    public static int distanceMeters(double lng1, double lat1,
                                     double lng2, double lat2) {
        // Latitude and longitude differences are turned into radians before the trigonometry. The
        // parameter order is longitude first, then latitude, for both points.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        // h is the haversine of the central angle. Two points on the equator one degree of
        // longitude apart give dLng ≈ 0.017453 rad and h = sin²(0.0087266) ≈ 7.615e-5, because the
        // cosine factors are both 1.
        double h = Math.sin(dLat / 2.0D) * Math.sin(dLat / 2.0D)
                + Math.sin(dLng / 2.0D) * Math.sin(dLng / 2.0D)
                * Math.cos(radLat1) * Math.cos(radLat2);
        // Central angle 2·atan2(√h, √(1−h)) times the radius, then cast to int, which truncates
        // toward zero. For the one-degree example, √h ≈ 0.0087265, the angle ≈ 0.0174533 rad, and
        // the result is 111319 meters.
        return (int) (6378137.0D * 2.0D * Math.atan2(Math.sqrt(h), Math
                .sqrt(1.0D - h)));
    }

    /**
     * One point gives a fixed zoom of 17 centred on it. Two or more give bounds that hold every
     * point, with 150 pixels of padding. The list must not be null.
     */
    public static CameraUpdate cameraForPoints(List<LatLng> points) {
        if (points.size() == 1) {
            return CameraUpdateFactory.newLatLngZoom(new LatLng(
                    points.get(0).latitude,
                    points.get(0).longitude), 17.0F);
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++)
            builder.include(points.get(i));
        return CameraUpdateFactory.newLatLngBounds(
                builder.build(), 150);
    }

    /**
     * A non-null point wins and gives zoom 15 on that point, and the list is then ignored.
     * Otherwise the list becomes bounds with 150 pixels of padding. When both are null, null is
     * returned, so callers must check before moving the camera.
     */
    public static CameraUpdate cameraForPointOrList(LatLng point,
                                                    List<LatLng> points) {
        CameraUpdate cameraUpdate = null;
        LatLngBounds.Builder builder;
        int i;
        if (point != null) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                    point.latitude, point.longitude), 15F);
        } else if (points != null) {
            builder = new LatLngBounds.Builder();
            i = 0;
            while (i < points.size()) {
                builder.include(points.get(i));
                i++;
            }
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    builder.build(), 150);
        }

        return cameraUpdate;
    }

    /**
     * Keeps the first two characters and appends "0000", for example "110105" gives "110000". A
     * string shorter than two characters makes substring throw StringIndexOutOfBoundsException.
     */
    public static String cityCodeOf(String adcode) {
        StringBuffer buffer = new StringBuffer();
        String prefix = adcode.substring(0, 2);
        return buffer.append(prefix).append("0000").toString();
    }

    /**
     * Records a place in t_recentPOIRecords unless a row with the same name and adcode already
     * exists, so a repeated save leaves the table unchanged.
     */
    public static void saveRecentPoi(Context context,
                                     String name, String adcode) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();

        String[] selectionArgs = new String[2];
        selectionArgs[0] = name;
        selectionArgs[1] = adcode;
        Cursor existing = database.query("t_recentPOIRecords",
                new String[]{"id"}, "name=? and adcode=?", selectionArgs,
                null, null, null);

        // The new id is the current row count, so the ids run 0, 1, 2 in the order rows are saved.
        // A table holding 3 rows gives the next row id 3.
        if (existing.getCount() == 0) {
            Cursor all = database.query(
                    "t_recentPOIRecords", new String[]{"id"}, null, null,
                    null, null, null);
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(all
                    .getCount()));
            values.put("name", name);
            values.put("adcode", adcode);

            database.insert("t_recentPOIRecords", null,
                    values);
            all.close();
        }
        existing.close();
        databaseHelper.close();
        database.close();
    }

    /**
     * Deletes every recent place row. The next saveRecentPoi then sees a count of 0 and starts the
     * ids again from 0.
     */
    public static void clearRecentPois(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();
        database.execSQL("DELETE FROM t_recentPOIRecords");

        databaseHelper.close();
        database.close();
    }

    /**
     * Deletes every recent route row from t_recentRoutesRecords, in the same way as
     * clearRecentPois.
     */
    public static void clearRecentRoutes(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();
        database.execSQL("DELETE FROM t_recentRoutesRecords");

        databaseHelper.close();
        database.close();
    }

    /**
     * Deletes every row of t_recentFromOrToRecords, so later saves number the ids from 0 again.
     */
    public static void clearRecentFromOrTo(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();
        database.execSQL("DELETE FROM t_recentFromOrToRecords");

        databaseHelper.close();
        database.close();
    }

    /**
     * Saves a start or end place unless a row with the same name and address exists. Coordinates
     * are not part of the duplicate check, so the same name and address at a new position keeps
     * the stored lat and lon.
     */
    public static void saveRecentFromOrTo(Context context,
                                          String name, String address,
                                          double latitude, double longitude) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();
        String[] selectionArgs = new String[2];
        selectionArgs[0] = name;
        selectionArgs[1] = address;
        Cursor existing = database
                .query("t_recentFromOrToRecords", new String[]{"id"},
                        "name=? and address=?", selectionArgs, null, null,
                        null);

        if (existing.getCount() == 0) {
            Cursor all = database.query(
                    "t_recentFromOrToRecords", new String[]{"id"}, null,
                    null, null, null, null);
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(all
                    .getCount()));
            values.put("name", name);
            values.put("address", address);
            values.put("lat", Double.valueOf(latitude));
            values.put("lon", Double.valueOf(longitude));
            database.insert("t_recentFromOrToRecords", null,
                    values);
            all.close();
        }
        existing.close();

        databaseHelper.close();
        database.close();
    }

    /**
     * Saves a route keyed on its start and stop names. Each position array is read as [latitude,
     * longitude] and must hold at least two elements.
     */
    public static void saveRecentRoute(Context context,
                                       String startName, String stopName,
                                       double[] startPosition, double[] stopPosition) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();

        String[] selectionArgs = new String[2];
        selectionArgs[0] = startName;
        selectionArgs[1] = stopName;
        Cursor existing = database
                .query("t_recentRoutesRecords", new String[]{"id"},
                        "startName=? and stopName=?", selectionArgs, null,
                        null, null);

        if (existing.getCount() == 0) {
            Cursor all = database.query(
                    "t_recentRoutesRecords", new String[]{"id"}, null,
                    null, null, null, null);
            ContentValues values = new ContentValues();
            values.put("id", Integer.valueOf(all
                    .getCount()));
            values.put("startName", startName);
            values.put("stopName", stopName);
            values.put("startLat",
                    Double.valueOf(startPosition[0]));
            values.put("startLon",
                    Double.valueOf(startPosition[1]));
            values.put("stopLat",
                    Double.valueOf(stopPosition[0]));
            values.put("stopLon",
                    Double.valueOf(stopPosition[1]));
            // Only the latitude of each endpoint is written to the debug log.
            Log.d("insert_start", String.valueOf(startPosition[0]));
            Log.d("insert_stop", String.valueOf(stopPosition[0]));
            database.insert("t_recentRoutesRecords", null,
                    values);
            all.close();
        }
        existing.close();

        databaseHelper.close();
        database.close();
    }

    /**
     * Reads every saved place as a RouteSearchModel with only its name and adcode set. onUpgrade
     * is called on the open database before the query runs.
     */
    public static List<RouteSearchModel> loadRecentPois(Context context) {
        ArrayList<RouteSearchModel> records = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();
        databaseHelper.onUpgrade(database, 1, 2);
        Cursor cursor = database.query("t_recentPOIRecords",
                null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            RouteSearchModel model = new RouteSearchModel();
            // Columns are read by position, so the table must hold id, name and adcode in that
            // order.
            model.set_name(cursor.getString(1));
            model.set_adcode(cursor.getString(2));
            records.add(model);
        }
        cursor.close();

        databaseHelper.close();
        database.close();
        // Reversing the rows puts the highest id, the latest save, first when the query returns
        // rows in insertion order.
        Collections.reverse(records);
        return records;
    }

    /**
     * Returns one map per saved route, newest first after the reverse. Each map has the key
     * "from_to" for display and the key "pos" for the coordinates.
     */
    public static List<Map<String, Object>> loadRecentRoutes(
            Context context) {
        ArrayList<Map<String, Object>> records = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();
        Cursor cursor = database.query(
                "t_recentRoutesRecords", null, null, null, null, null,
                null);

        while (cursor.moveToNext()) {
            HashMap<String, Object> route = new HashMap<>();
            // Joins the start and stop names with "->", for example "A->B".
            route.put(
                    "from_to",
                    cursor.getString(1) + "->"
                            + cursor.getString(2));

            // Columns 3 to 6 give startLat, startLon, stopLat and stopLon, so pos[0] and pos[1]
            // are the start point and pos[2] and pos[3] are the stop point.
            Double[] positions = new Double[4];
            positions[0] = Double.valueOf(cursor.getDouble(3));
            positions[1] = Double.valueOf(cursor.getDouble(4));
            positions[2] = Double.valueOf(cursor.getDouble(5));
            positions[3] = Double.valueOf(cursor.getDouble(6));
            route.put("pos", positions);
            records.add(route);

        }
        cursor.close();

        databaseHelper.close();
        database.close();
        Collections.reverse(records);
        return records;
    }

    /**
     * Loads saved start and end places with name, address and coordinates taken from columns 1 to
     * 4, newest first after the reverse. onUpgrade is called before the query, as in
     * loadRecentPois.
     */
    public static List<RouteSearchModel> loadRecentFromOrTo(
            Context context) {
        ArrayList<RouteSearchModel> records = new ArrayList<>();
        DatabaseHelper databaseHelper = new DatabaseHelper(context,
                "recentRecords.db");
        SQLiteDatabase database = databaseHelper
                .getWritableDatabase();
        databaseHelper.onUpgrade(database, 1, 2);
        Cursor cursor = database.query(
                "t_recentFromOrToRecords", null, null, null, null, null,
                null);

        while (cursor.moveToNext()) {
            RouteSearchModel model = new RouteSearchModel();
            model.set_name(cursor.getString(1));
            model.set_address(cursor.getString(2));
            model.set_latitude(cursor.getDouble(3));
            model.set_longitude(cursor.getDouble(4));
            records.add(model);
        }
        cursor.close();
        databaseHelper.close();
        database.close();
        Collections.reverse(records);
        return records;
    }

    // Parses "lng,lat;lng,lat;..." keeping only every tenth point
    public static List<LatLng> parseSparsePoints(String coordinates) {
        // Keeps the pairs at index 0, 10, 20 and so on. For 25 pairs the indexes 0, 10 and 20 are
        // kept, 3 points, and the final pair is kept only when the count minus one is a multiple
        // of 10.
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        String[] pairs = coordinates.split(";");
        int i = 0;
        while (i < pairs.length) {
            String[] parts = pairs[i].split(",");
            // Each pair is "lng,lat", so the second field is the latitude. A pair without a comma
            // throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException.
            double latitude = Double.valueOf(parts[1]).doubleValue();
            double longitude = Double.valueOf(parts[0]).doubleValue();
            points.add(new LatLng(latitude, longitude));
            i += 10;
        }
        return points;
    }

    // Parses "lng,lat;lng,lat;..." into points
    public static List<LatLng> parseLatLngs(String coordinates, int flag) {
        // Same parsing as parseSparsePoints, but it keeps every pair in order.
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        String[] pairs = coordinates.split(";");
        int i = 0;
        while (i < pairs.length) {
            String[] parts = pairs[i].split(",");
            double latitude = Double.valueOf(parts[1]).doubleValue();
            double longitude = Double.valueOf(parts[0]).doubleValue();
            points.add(new LatLng(latitude, longitude));
            i++;
        }
        return points;
    }

    /**
     * Draws a bus plan on the map with start and end markers, a textured line for each bus path
     * and blue dotted walking links between them. Every path must have at least one point, because
     * its first and last points are read.
     */
    public static void drawBusRoute(RoutePlan routePlan,
                                    AMap aMap, List<LatLng> points) {
        // The caller's list is emptied first, so a null plan leaves it empty and nothing is drawn.
        points.clear();
        if (routePlan == null) {
            return;
        }
        // The list ends up holding the start, the end and the first point of each path, in that
        // order, which gives bounds that cover the whole trip.
        points.add(routePlan.getStartPoint());
        points.add(routePlan.getEndPoint());
        MarkerOptions startMarker = new MarkerOptions()
                .position(routePlan.getStartPoint())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start3)).perspective(true);
        aMap.addMarker(startMarker);
        MarkerOptions endMarker = new MarkerOptions()
                .position(routePlan.getEndPoint())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end3))
                .perspective(true);
        aMap.addMarker(endMarker);
        LatLng lastPoint = null;
        int i = 0;
        while (i < routePlan.getPaths().size()) {
            List<LatLng> pathPoints = routePlan.getPaths().get(i).getPoints();
            points.add(pathPoints.get(0));
            // For the first path, a walk is drawn only when its foot length is non-zero, from the
            // path's first point back to the plan's start. The bus marker at that boarding point
            // is added only in this case.
            if (i == 0) {
                if (routePlan.getPaths().get(0).getFootLength() != 0) {
                    PolylineOptions walkOptions = new PolylineOptions();
                    walkOptions.add(pathPoints.get(0));
                    walkOptions.add(routePlan.getStartPoint());
                    aMap.addPolyline(walkOptions.color(
                            Color.BLUE).width(15.0F)
                            .setDottedLine(true));
                    MarkerOptions busMarker = new MarkerOptions()
                            .position(pathPoints.get(0)).icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.bus)).perspective(true);
                    aMap.addMarker(busMarker);
                }
            } else {
                // For each later path, a non-zero foot length draws a walk from the previous
                // path's last point to this path's first point, with a walking marker where the
                // previous path ended.
                if (routePlan.getPaths().get(i).getFootLength() != 0) {
                    PolylineOptions walkOptions = new PolylineOptions();
                    walkOptions.add(lastPoint);
                    walkOptions.add(pathPoints.get(0));
                    aMap.addPolyline(walkOptions.color(
                            Color.BLUE).width(15.0F)
                            .setDottedLine(true));
                    MarkerOptions walkMarker = new MarkerOptions()
                            .position(lastPoint).icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.man)).perspective(true);
                    aMap.addMarker(walkMarker);
                }

                // Each path after the first always gets a bus marker at its boarding point,
                // whether or not a walk precedes it.
                MarkerOptions busMarker = new MarkerOptions()
                        .position(pathPoints.get(0)).icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.bus)).perspective(true);
                aMap.addMarker(busMarker);
            }

            PolylineOptions pathOptions = new PolylineOptions();
            pathOptions.setCustomTexture(BitmapDescriptorFactory
                    .fromResource(R.drawable.linetexture3));
            pathOptions.addAll(pathPoints);
            aMap.addPolyline(pathOptions.width(18.0F));
            // A copy of the path's last point, used as the start of the next walk and of the final
            // walk to the end.
            lastPoint = new LatLng(
                    pathPoints.get(pathPoints.size() - 1).latitude,
                    pathPoints.get(pathPoints.size() - 1).longitude);
            i++;
        }

        // The final walk joins the last path's end to the plan's end point and is drawn only when
        // the final foot length is non-zero.
        if (routePlan.getFootEndLength() != 0) {
            PolylineOptions walkOptions = new PolylineOptions();
            walkOptions.add(lastPoint);
            walkOptions.add(routePlan.getEndPoint());
            aMap.addPolyline(walkOptions.color(Color.BLUE)
                    .width(15.0F).setDottedLine(true));
            MarkerOptions walkMarker = new MarkerOptions()
                    .position(lastPoint).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.man)).perspective(true);
            aMap.addMarker(walkMarker);
        }

    }

    /**
     * Draws a driving route given as coordinate strings. The start and end arrays are [latitude,
     * longitude] and become the start and end markers.
     */
    public static void drawPathSegments(List<String> segments,
                                        AMap aMap, List<LatLng> startPoints,
                                        double[] startPosition, double[] endPosition) {
        startPoints.clear();

        MarkerOptions startMarker = new MarkerOptions()
                .position(
                        new LatLng(startPosition[0],
                                startPosition[1]))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start3)).perspective(true);
        aMap.addMarker(startMarker);
        MarkerOptions endMarker = new MarkerOptions()
                .position(
                        new LatLng(endPosition[0],
                                endPosition[1]))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end3))
                .perspective(true);
        aMap.addMarker(endMarker);

        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);
            // Passing a null polyline and blue means nothing is removed and every segment gets the
            // normal texture. startPoints collects the first point of each segment in order.
            drawPolylineSegment(segment, aMap, startPoints, null, i,
                    Color.BLUE);
        }
    }

    /**
     * Draws one "lng,lat;..." segment and returns the new polyline, so the caller can keep it and
     * pass it back on a later call.
     */
    public static Polyline drawPolylineSegment(String coordinates,
                                               AMap aMap, List<LatLng> startPoints,
                                               Polyline polyline, int index, int color) {
        // The earlier polyline is removed only when red is asked for, so highlighting replaces the
        // previous line. With any other color the old line stays on the map.
        if ((polyline != null) && (color == Color.RED))
            polyline.remove();
        PolylineOptions polylineOptions = new PolylineOptions();

        String[] pairs = coordinates.split(";");
        String[] firstParts = pairs[0].split(",");
        double firstLatitude = Double.valueOf(firstParts[1]).doubleValue();
        double firstLongitude = Double.valueOf(firstParts[0]).doubleValue();
        LatLng startPoint = new LatLng(firstLatitude, firstLongitude);
        // The segment's first point is appended to the caller's list before the full parse, so
        // each call adds exactly one entry.
        startPoints.add(startPoint);
        for (int i = 0; i < pairs.length; i++) {
            String[] parts = pairs[i].split(",");
            double latitude = Double.valueOf(parts[1]).doubleValue();
            double longitude = Double.valueOf(parts[0]).doubleValue();
            polylineOptions.add(new LatLng(latitude, longitude));
        }

        // Segment 0 gets no car marker because the start marker already sits there. Every later
        // segment gets a car marker at its first point.
        if (index != 0) {
            MarkerOptions carMarker = new MarkerOptions()
                    .position(startPoint).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.car)).perspective(true);
            aMap.addMarker(carMarker);
        }
        Polyline result;
        // The color argument only picks the texture: red uses redlinetexture and any other value
        // uses linetexture3. Both are 18 pixels wide.
        if (color == Color.RED)
            result = aMap
                    .addPolyline(polylineOptions
                            .setCustomTexture(
                                    BitmapDescriptorFactory
                                            .fromResource(R.drawable.redlinetexture))
                            .width(18.0F));
        else {
            result = aMap
                    .addPolyline(polylineOptions
                            .setCustomTexture(BitmapDescriptorFactory
                                    .fromResource(R.drawable.linetexture3))
                            .width(18.0F));
        }

        return result;
    }

    /**
     * Draws the same way as drawBusRoute and also rebuilds segments as a list of point lists, one
     * per drawn piece. With two paths that both have walks and a non-zero final walk, segments
     * holds walk0, path0, walk1, path1 and the end walk, 5 entries in all.
     */
    public static void drawBusRouteWithSegments(RoutePlan routePlan,
                                                AMap aMap, List<LatLng> points,
                                                List<List<LatLng>> segments) {
        LatLng lastPoint = null;
        points.clear();
        segments.clear();
        if (routePlan == null)
            return;
        points.add(routePlan.getStartPoint());
        points.add(routePlan.getEndPoint());
        MarkerOptions startMarker = new MarkerOptions()
                .position(routePlan.getStartPoint())
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start3)).perspective(true);
        aMap.addMarker(startMarker);
        MarkerOptions endMarker = new MarkerOptions()
                .position(routePlan.getEndPoint())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end3))
                .perspective(true);
        aMap.addMarker(endMarker);

        for (int i = 0; i < routePlan.getPaths().size(); i++) {
            ArrayList<LatLng> walkSegment = new ArrayList<LatLng>();
            PolylineOptions pathOptions = new PolylineOptions();
            List<LatLng> pathPoints = routePlan.getPaths().get(i)
                    .getPoints();
            points.add(pathPoints.get(0));
            if (i == 0) {
                if (routePlan.getPaths().get(0).getFootLength() != 0) {
                    PolylineOptions walkOptions = new PolylineOptions();
                    walkOptions.add(pathPoints.get(0));
                    walkOptions.add(routePlan.getStartPoint());
                    aMap.addPolyline(walkOptions.color(
                            Color.BLUE).width(15.0F)
                            .setDottedLine(true));
                    MarkerOptions busMarker = new MarkerOptions()
                            .position(pathPoints.get(0))
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.bus))
                            .perspective(true);
                    aMap.addMarker(busMarker);
                    // This walk segment is stored as start then boarding point, the reverse of the
                    // order used for its dotted line.
                    walkSegment.add(routePlan.getStartPoint());
                    walkSegment.add(pathPoints.get(0));
                    segments.add(walkSegment);
                }

            } else {
                if (routePlan.getPaths().get(i).getFootLength() != 0) {
                    PolylineOptions walkOptions = new PolylineOptions();
                    walkOptions.add(lastPoint);
                    walkOptions.add(pathPoints.get(0));
                    aMap.addPolyline(walkOptions.color(
                            Color.BLUE).width(15.0F)
                            .setDottedLine(true));
                    MarkerOptions walkMarker = new MarkerOptions()
                            .position(lastPoint)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.man))
                            .perspective(true);
                    aMap.addMarker(walkMarker);
                    walkSegment.add(lastPoint);
                    walkSegment.add(pathPoints.get(0));
                    segments.add(walkSegment);
                }
                MarkerOptions busMarker = new MarkerOptions()
                        .position(pathPoints.get(0))
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.bus))
                        .perspective(true);
                aMap.addMarker(busMarker);

            }

            pathOptions.addAll(pathPoints);
            aMap.addPolyline(pathOptions.setCustomTexture(
                    BitmapDescriptorFactory
                            .fromResource(R.drawable.linetexture3))
                    .width(18.0F));
            // The path's points are copied into a new list, so later changes to the segment list
            // do not touch the plan's own list.
            ArrayList<LatLng> pathSegment = new ArrayList<LatLng>();
            pathSegment.addAll(pathPoints);
            segments.add(pathSegment);
            lastPoint = new LatLng(
                    pathPoints.get(pathPoints.size() - 1).latitude,
                    pathPoints.get(pathPoints.size() - 1).longitude);
        }
        // Appended last, after every path segment, and only when the final foot length is
        // non-zero.
        if (routePlan.getFootEndLength() != 0) {
            PolylineOptions walkOptions = new PolylineOptions();
            walkOptions.add(lastPoint);
            walkOptions.add(routePlan.getEndPoint());
            aMap.addPolyline(walkOptions
                    .color(Color.BLUE).width(15.0F).setDottedLine(true));
            MarkerOptions walkMarker = new MarkerOptions()
                    .position(lastPoint)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.man)).perspective(true);
            aMap.addMarker(walkMarker);
            ArrayList<LatLng> endSegment = new ArrayList<LatLng>();
            endSegment.add(lastPoint);
            endSegment.add(routePlan.getEndPoint());
            segments.add(endSegment);
        }

    }

    /**
     * Redraws one stored point list, for example an entry of the segments built by
     * drawBusRouteWithSegments. As in drawPolylineSegment, red removes the given polyline and uses
     * the red texture, and any other color keeps it and uses linetexture3.
     */
    public static Polyline drawPolyline(List<LatLng> points,
                                        AMap aMap, Polyline polyline, int index,
                                        int color) {
        if ((polyline != null) && (color == Color.RED))
            polyline.remove();
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(points);

        Polyline result;
        if (color == Color.RED)
            result = aMap
                    .addPolyline(polylineOptions
                            .setCustomTexture(
                                    BitmapDescriptorFactory
                                            .fromResource(R.drawable.redlinetexture))
                            .width(18.0F));
        else {
            result = aMap
                    .addPolyline(polylineOptions
                            .setCustomTexture(BitmapDescriptorFactory
                                    .fromResource(R.drawable.linetexture3))
                            .width(18.0F));
        }

        return result;
    }

    /**
     * Replaces the caller's list with every point of the selected bus line and draws them as one
     * solid blue line, 15 pixels wide.
     */
    public static void drawBusLine(List<LatLng> points, AMap aMap) {
        points.clear();
        // This reads the static selectedLine, which must be set before the call; its
        // coordinates are "lng,lat;..." pairs. The flag argument is passed as 0.
        List<LatLng> linePoints = parseLatLngs(
                BusLineSearchResultActivity.selectedLine.getCoordinates(), 0);
        points.addAll(linePoints);
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.isUseTexture();
        polylineOptions.addAll(points);
        aMap.addPolyline(polylineOptions
                .color(Color.BLUE).width(15.0F));
    }

    public static void drawBusStops(AMap aMap) {
        // Uses the same static selectedLine as drawBusLine and puts a bus marker at each of its
        // steps.
        List<RouteStep> stops = BusLineSearchResultActivity.selectedLine.getSteps();

        for (int i = 0; i < stops.size(); i++) {
            RouteStep stop = stops.get(i);
            // Each stop's location string holds "lng,lat".
            String location = stop.getLocation();

            String[] parts = location.split(",");
            // The location is parsed as "lng,lat", so parts[1] is the latitude.
            double latitude = Double.valueOf(parts[1]).doubleValue();
            double longitude = Double.valueOf(parts[0]).doubleValue();
            MarkerOptions busMarker = new MarkerOptions()
                    .position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.bus)).perspective(true);
            aMap.addMarker(busMarker);

        }

    }

    /**
     * Closes the points into a polygon with a blue 15-pixel outline. The fill is near-black at
     * alpha 30 out of 255, about 12% opacity.
     */
    public static Polygon drawPolygon(List<LatLng> points, AMap aMap) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(points);
        return aMap.addPolygon(polygonOptions
                .fillColor(Color.argb(30, 1, 1, 1)).strokeColor(Color.BLUE)
                .strokeWidth(15.0F));
    }

    /**
     * Lays the view out at the origin with the given size and returns its drawing cache. The
     * result can be null, which the caller checks.
     */
    private static Bitmap captureView(View view, int width,
                                      int height) {
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    // Renders all group and child rows of the list into one bitmap and saves it as PNG
    public static Bitmap captureExpandableList(
            ExpandableListView listView, int width,
            String filePath) {
        // First pass: measure each group view and each of its child views at the exact width with
        // unlimited height, adding their heights to totalHeight. Views are kept in drawing order,
        // group first, then its children.
        int totalHeight = 0;
        ExpandableListAdapter adapter = listView
                .getExpandableListAdapter();
        int groupCount = adapter.getGroupCount();
        List<View> views = new ArrayList<View>(groupCount);
        int group = 0;
        while (group < groupCount) {
            // Each group is built as expanded, and its children below are added whatever the
            // list's current expansion state, so collapsed groups appear fully in the image.
            View groupView = adapter.getGroupView(group, true,
                    null, null);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            groupView.measure(widthSpec, heightSpec);
            views.add(groupView);
            int height = totalHeight + groupView.getMeasuredHeight();

            // getChildrenCount is asked for again on each pass of the loop. The child heights are
            // added to the running height for this group.
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                View childView = adapter.getChildView(group,
                        child, false, null, null);
                int childWidthSpec = View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY);
                int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                childView.measure(childWidthSpec, childHeightSpec);
                views.add(childView);
                height += childView.getMeasuredHeight();
            }
            totalHeight = height;
            group++;
        }

        // An adapter with no groups leaves totalHeight at 0, and Bitmap.createBitmap rejects a
        // zero height with an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int offsetY = 0;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // Second pass: each view gets a white background, is laid out at its measured height,
            // and is drawn at the running offset. A view with a null cache is skipped, but its
            // height is still added, which leaves a gap.
            view.setBackgroundColor(Color.WHITE);
            int viewHeight = view.getMeasuredHeight();
            Bitmap viewBitmap = captureView(view, width, viewHeight);
            if (viewBitmap != null) {
                float top = offsetY;
                canvas.drawBitmap(viewBitmap, 0.0F, top, null);
            }

            offsetY += viewHeight;
        }

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        FileOutputStream fos = null;
        try {
            // If the file cannot be opened, the stack trace is printed and the bitmap is still
            // returned without being saved.
            fos = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (null != fos) {
            // PNG is lossless, so the quality value of 100 has no effect on the output. Any
            // IOException from flush or close is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {

            }

        }
        // The bitmap is returned whether or not the file write succeeded.
        return bitmap;
    }
}
