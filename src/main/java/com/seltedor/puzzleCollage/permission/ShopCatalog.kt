/*
 * Builds the shop catalog from an embedded JSON array and caches the parsed list after the first
 * call. On that first load, each item gets a des JSON string chosen by its effect value. Its sku
 * and purchaseId are then replaced by the offer_id found in that des, and when
 * ShopConfig.isEnabled, coin amounts are raised to bonus values. coinItems and vipItems filter the
 * cached list on every read, so they return the same mutated objects.
 */
package com.seltedor.puzzleCollage.permission

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.seltedor.puzzleCollage.shop.ShopBean
import com.seltedor.puzzleCollage.export.ShopConfig

/**
 * Set once by loadShopItems and never cleared, so a change to ShopConfig.isEnabled after the first
 * load does not change the catalog.
 */
private var cachedShopItems: List<ShopBean>? = null

/**
 * The lazy delegate calls ShopJsonSource once, on first access, in its default synchronized mode.
 */
val shopData by lazy(ShopJsonSource)

/**
 * Each entry carries discount, price, sku, effect, effectStr, purchaseId and extraDes; sku and
 * purchaseId are overwritten during loading.
 */
private object ShopJsonSource : () -> String {
    override fun invoke(): String =
        "\n    [\n  {\n    \"discount\": \"10\",\n    \"price\": \"0.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier0\",\n    \"effect\": 100,\n    \"effectStr\": \"100\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier0\",\n    \"extraDes\": \"coin_hot\"\n  },\n    {\n    \"discount\": \"15\",\n    \"price\": \"1.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier19\",\n    \"effect\": 200,\n    \"effectStr\": \"200\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier19\",\n    \"extraDes\": \"coin\"\n  },\n  {\n    \"discount\": \"15\",\n    \"price\": \"2.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier1\",\n    \"effect\": 300,\n    \"effectStr\": \"300\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier1\",\n    \"extraDes\": \"coin\"\n  },\n  {\n    \"discount\": \"20\",\n    \"price\": \"4.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier2\",\n    \"effect\": 520,\n    \"effectStr\": \"520\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier2\",\n    \"extraDes\": \"coin\"\n  },\n  {\n    \"discount\": \"15\",\n    \"price\": \"9.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier3\",\n    \"effect\": 1200,\n    \"effectStr\": \"1,200\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier3\",\n    \"extraDes\": \"coin\"\n  },\n  {\n    \"discount\": \"30\",\n    \"price\": \"19.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier4\",\n    \"effect\": 2500,\n    \"effectStr\": \"2,500\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier4\",\n    \"extraDes\": \"coin_best\"\n  },\n  {\n    \"discount\": \"60\",\n    \"price\": \"24.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier9\",\n    \"effect\": 3500,\n    \"effectStr\": \"3,500\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier9\",\n    \"extraDes\": \"coin\"\n  },\n  {\n    \"discount\": \"80\",\n    \"price\": \"39.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier17\",\n    \"effect\": 5000,\n    \"effectStr\": \"5,000\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier17\",\n    \"extraDes\": \"coin\"\n  },\n  {\n    \"discount\": \"80\",\n    \"price\": \"49.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier5\",\n    \"effect\": 7500,\n    \"effectStr\": \"7,500\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier5\",\n    \"extraDes\": \"coin\"\n  },\n  {\n    \"discount\": \"80\",\n    \"price\": \"59.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier18\",\n    \"effect\": 10000,\n    \"effectStr\": \"10,000\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier18\",\n    \"extraDes\": \"coin\"\n  },\n    {\n    \"discount\": \"80\",\n    \"price\": \"99.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier6\",\n    \"effect\": 18000,\n    \"effectStr\": \"18,000\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier6\",\n    \"extraDes\": \"coin\"\n  },\n    {\n    \"discount\": \"80\",\n    \"price\": \"199.99\",\n    \"sku\": \"com.pp.collageqpg.coinstier13\",\n    \"effect\": 40000,\n    \"effectStr\": \"40,000\",\n    \"purchaseId\": \"com.pp.collageqpg.coinstier13\",\n    \"extraDes\": \"coin\"\n  },\n    {\n    \"discount\": \"0\",\n    \"price\": \"39.99\",\n    \"sku\": \"com.pp.collageqpg.autovip0\",\n    \"effect\": 1,\n    \"effectStr\": \"1\",\n    \"purchaseId\": \"com.pp.collageqpg.autovip0\",\n    \"extraDes\": \"vip\"\n  },\n  {\n    \"discount\": \"30\",\n    \"price\": \"119.99\",\n    \"sku\": \"com.pp.collageqpg.autovip1\",\n    \"effect\": 6,\n    \"effectStr\": \"6\",\n    \"purchaseId\": \"com.pp.collageqpg.autovip1\",\n    \"extraDes\": \"vip_popular\"\n  },\n  {\n    \"discount\": \"50\",\n    \"price\": \"199.99\",\n    \"sku\": \"com.pp.collageqpg.autovip2\",\n    \"effect\": 12,\n    \"effectStr\": \"12\",\n    \"purchaseId\": \"com.pp.collageqpg.autovip2\",\n    \"extraDes\": \"vip_hot\"\n  }\n]\n"
}

private fun loadShopItems(): List<ShopBean> {
    if (cachedShopItems == null) {
        cachedShopItems = JSON.parseArray(shopData, ShopBean::class.java)
        cachedShopItems!!.forEach {
            // Matches the effect as parsed, before any bonus, so des follows the amount and not
            // the sku name; effect 200 takes coinsTier19Json, and effect 6 takes autoVip1Json.
            when (it.effect) {
                1 -> {
                    it.des = ShopConfig.autoVip0Json
                }
                12 -> {
                    it.des = ShopConfig.autoVip2Json
                }
                6 -> {
                    it.des = ShopConfig.autoVip1Json
                }
                100 -> {
                    it.des = ShopConfig.coinsTier0Json
                }
                200 -> {
                    it.des = ShopConfig.coinsTier19Json
                }
                300 -> {
                    it.des = ShopConfig.coinsTier1Json
                }
                520 -> {
                    it.des = ShopConfig.coinsTier2Json
                }
                1200 -> {
                    it.des = ShopConfig.coinsTier3Json
                }
                2500 -> {
                    it.des = ShopConfig.coinsTier4Json
                }
                3500 -> {
                    it.des = ShopConfig.coinsTier9Json
                }
                5000 -> {
                    it.des = ShopConfig.coinsTier17Json
                }
                7500 -> {
                    it.des = ShopConfig.coinsTier5Json
                }
                10000 -> {
                    it.des = ShopConfig.coinsTier18Json
                }
                18000 -> {
                    it.des = ShopConfig.coinsTier6Json
                }
                40000 -> {
                    it.des = ShopConfig.coinsTier13Json
                }
            }
            // 从 des 中解析 offer_id，作为 sku 和 purchaseId
            val thisType = object : TypeToken<LinkedTreeMap<String, Any>>() {}
            // Values in the map are untyped; Gson would return a JSON number here as a Double.
            val des2map = Gson().fromJson(it.des, thisType.type) as LinkedTreeMap<String, Any>
            // The template turns the value into text, so a numeric offer_id would print like
            // "5.0".
            it.sku = "${des2map["offer_id"]}"
            it.purchaseId = "${des2map["offer_id"]}"
            // 开启时提高各金币档位的数量
            if (ShopConfig.isEnabled) {
                when (it.effect) {
                    100 -> {
                        it.effect = 120
                        it.effectStr = "120"
                    }
                    200 -> {
                        it.effect = 220
                        it.effectStr = "220"
                    }
                    300 -> {
                        it.effect = 320
                        it.effectStr = "320"
                    }
                    520 -> {
                        it.effect = 550
                        it.effectStr = "550"
                    }
                    1200 -> {
                        it.effect = 1280
                        it.effectStr = "1,280"
                    }
                    2500 -> {
                        it.effect = 2800
                        it.effectStr = "2,800"
                    }
                    3500 -> {
                        it.effect = 3800
                        it.effectStr = "3,800"
                    }
                    5000 -> {
                        it.effect = 5400
                        it.effectStr = "5,400"
                    }
                    7500 -> {
                        it.effect = 8000
                        it.effectStr = "8,000"
                    }
                    10000 -> {
                        it.effect = 10800
                        it.effectStr = "10,800"
                    }
                    18000 -> {
                        it.effect = 19800
                        it.effectStr = "19,800"
                    }
                    40000 -> {
                        it.effect = 44000
                        it.effectStr = "44,000"
                    }
                }
            }
        }
    }
    // Returns the cached list itself, so later edits to its items are seen by every caller.
    return cachedShopItems ?: ArrayList()
}

/**
 * contains("coin") accepts "coin", "coin_hot" and "coin_best", which gives the twelve coin
 * entries.
 */
val coinItems: List<ShopBean>
    get() {
        return loadShopItems().filter {
            it.extraDes.contains("coin")
        }
    }

/**
 * contains("vip") accepts "vip", "vip_popular" and "vip_hot", which gives the three VIP entries.
 */
val vipItems: List<ShopBean>
    get() {
        return loadShopItems().filter {
            it.extraDes.contains("vip")
        }
    }
