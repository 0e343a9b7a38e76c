/*
 * Holds a fixed shop catalogue and a fixed user identity as raw JSON text in one Kotlin singleton,
 * so every caller in the process reads the same strings. Each coin offer and each VIP subscription
 * offer pairs a price and store product id with a pay_data block for three channels: iap, paypal
 * and stripe. Nothing here parses the strings, so key names and value types must match whatever
 * reader consumes them. The only mutable member is isEnabled, and no shown code links it to the
 * JSON.
 */
package com.seltedor.puzzleCollage.export

/**
 * Twelve coin offers are declared in ascending price order, from $0.99 up to $199.99, and their
 * tier numbers do not follow that order (0, 19, 1, 2, 3, 4, 9, 17, 5, 18, 6, 13). In every coin
 * and VIP entry, the top-level effect equals pay_data.iap.effect, and webp_effect equals the
 * paypal and stripe effect. For example, tier0 gives 100 coins through iap and 120 through paypal
 * or stripe, with webp_effect 120. All three channels show the same price within an entry, so
 * changing a price means editing it in four places.
 */
object ShopConfig {
    /**
     * Process-wide switch that starts false and is the only var in the object, so any caller can
     * flip it and every later reader sees the new value. No code in this object reads it, so it
     * does not gate or alter any of the JSON strings.
     */
    var isEnabled = false
    /**
     * In this record, master_name and master_id carry the same values as username and user_id. The
     * username and user_id also match those in profileJson. If either identity changes, update
     * both strings together so they stay consistent. first_reward is a JSON boolean set to false,
     * not a string.
     */
    val userInfoJson = "{\"master_name\":\"sample_user\",\"master_id\":\"1000000001\",\"first_reward\":false,\"username\":\"sample_user\",\"user_id\":\"1000000001\"}"
    /**
     * Numeric fields here are written with a decimal point, as in initial_count 3583.0 and
     * media_type 0.0. A strict reader that expects integers may reject them or need to convert
     * them. The username and user_id repeat the values in userInfoJson. commentEnable is
     * camel-cased, while every other key in both records uses underscores.
     */
    val profileJson = "{\"profile_pic_url\":\"https://cdn.example/profile/sample_user.jpg\",\"initial_count\":3583.0,\"media_type\":0.0,\"full_name\":\"Sample User\",\"commentEnable\":true,\"username\":\"sample_user\",\"user_id\":\"1000000001\"}"
    /**
     * Plain string constant kept next to the catalogue; nothing in this object combines it with
     * the JSON values. Below it, the coin strings write prices as "$0.99", which stays literal
     * because a Kotlin template needs an identifier after the dollar sign. The VIP strings escape
     * it as "\$39.99", which gives the same text. The varied leading spaces before each opening
     * brace do not change the parsed JSON. discount first appears at tier2 with 5 and rises
     * through 15, 25, 35 and 45 to 60 at tier13. is_best_deal is set on tier3 and autoVip2, and
     * green_light.is_best_value on tier6 and tier13. The VIP effect matches the months covered: 1
     * for one month, 6 for six months, and 12 for one year. Only autoVip0 has free_days 3 and two
     * is_trial daily bonuses of 10 and 20 coins. The other two VIP offers have an empty is_trial
     * list and one 1000-coin entry in is_not_trial.
     */
    val channelName = "Android_PP_CollageQPG"
    /**COINS**/
    //0
    val coinsTier0Json = "{\n" +
            "        \"effect\": 100,\n" +
            "        \"offer_id\": \"getx.iap.coins.tier0\",\n" +
            "        \"iap\": {\n" +
            "            \"price\": \"$0.99\",\n" +
            "            \"product_id\": \"com.pp.collageqpg.coinstier0\"\n" +
            "        },\n" +
            "        \"pay_data\": {\n" +
            "            \"iap\": {\n" +
            "                \"price\": \"$0.99\",\n" +
            "                \"effect\": 100,\n" +
            "                \"product_id\": \"com.pp.collageqpg.coinstier0\"\n" +
            "            },\n" +
            "            \"paypal\": {\n" +
            "                \"price\": \"$0.99\",\n" +
            "                \"effect\": 120\n" +
            "            },\n" +
            "            \"stripe\": {\n" +
            "                \"price\": \"$0.99\",\n" +
            "                \"effect\": 120\n" +
            "            }\n" +
            "        },\n" +
            "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER0\",\n" +
            "        \"way\": \"iap\",\n" +
            "        \"kind\": \"coin\",\n" +
            "        \"webp_effect\": 120\n" +
            "    }"
    //19
    val coinsTier19Json = " {\n" +
            "        \"effect\": 200,\n" +
            "        \"offer_id\": \"getx.iap.coins.tier19\",\n" +
            "        \"iap\": {\n" +
            "            \"price\": \"$1.99\",\n" +
            "            \"product_id\": \"com.pp.collageqpg.coinstier19\"\n" +
            "        },\n" +
            "        \"pay_data\": {\n" +
            "            \"iap\": {\n" +
            "                \"price\": \"$1.99\",\n" +
            "                \"effect\": 200,\n" +
            "                \"product_id\": \"com.pp.collageqpg.coinstier19\"\n" +
            "            },\n" +
            "            \"paypal\": {\n" +
            "                \"price\": \"$1.99\",\n" +
            "                \"effect\": 220\n" +
            "            },\n" +
            "            \"stripe\": {\n" +
            "                \"price\": \"$1.99\",\n" +
            "                \"effect\": 220\n" +
            "            }\n" +
            "        },\n" +
            "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER19\",\n" +
            "        \"way\": \"iap\",\n" +
            "        \"kind\": \"coin\",\n" +
            "        \"webp_effect\": 220\n" +
            "    }"
    //1
    val coinsTier1Json =
            "{\n" +
                    "        \"effect\": 300,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier1\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$2.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier1\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$2.99\",\n" +
                    "                \"effect\": 300,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier1\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$2.99\",\n" +
                    "                \"effect\": 320\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$2.99\",\n" +
                    "                \"effect\": 320\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER1\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 320\n" +
                    "    }"
    //2
    val coinsTier2Json =
            "{\n" +
                    "        \"effect\": 520,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier2\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$4.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier2\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$4.99\",\n" +
                    "                \"effect\": 520,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier2\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$4.99\",\n" +
                    "                \"effect\": 550\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$4.99\",\n" +
                    "                \"effect\": 550\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"discount\": 5,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER2\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 550\n" +
                    "    }"
    //3
    val coinsTier3Json =
            "    {\n" +
                    "        \"effect\": 1200,\n" +
                    "        \"is_best_deal\": true,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier3\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$9.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier3\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$9.99\",\n" +
                    "                \"effect\": 1200,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier3\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$9.99\",\n" +
                    "                \"effect\": 1280\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$9.99\",\n" +
                    "                \"effect\": 1280\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"discount\": 15,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER3\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 1280\n" +
                    "    }"
    //4
    val coinsTier4Json =
            "{\n" +
                    "        \"effect\": 2500,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier4\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$19.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier4\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$19.99\",\n" +
                    "                \"effect\": 2500,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier4\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$19.99\",\n" +
                    "                \"effect\": 2800\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$19.99\",\n" +
                    "                \"effect\": 2800\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"discount\": 25,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER4\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 2800\n" +
                    "    }"
    //9
    val coinsTier9Json =
            "  {\n" +
                    "        \"effect\": 3500,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier9\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$24.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier9\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$24.99\",\n" +
                    "                \"effect\": 3500,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier9\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$24.99\",\n" +
                    "                \"effect\": 3800\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$24.99\",\n" +
                    "                \"effect\": 3800\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"discount\": 25,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER9\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 3800\n" +
                    "    }"
    //17
    val coinsTier17Json =
            "  {\n" +
                    "        \"effect\": 5000,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier17\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$39.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier17\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$39.99\",\n" +
                    "                \"effect\": 5000,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier17\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$39.99\",\n" +
                    "                \"effect\": 5400\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$39.99\",\n" +
                    "                \"effect\": 5400\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"discount\": 25,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER17\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 5400\n" +
                    "    }"
    //5
    val coinsTier5Json =
            "  {\n" +
                    "        \"effect\": 7500,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier5\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$49.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier5\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$49.99\",\n" +
                    "                \"effect\": 7500,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier5\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$49.99\",\n" +
                    "                \"effect\": 8000\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$49.99\",\n" +
                    "                \"effect\": 8000\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"discount\": 35,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER5\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 8000\n" +
                    "    }"
    //18
    val coinsTier18Json =
            "{\n" +
                    "        \"effect\": 10000,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier18\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$59.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier18\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$59.99\",\n" +
                    "                \"effect\": 10000,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier18\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$59.99\",\n" +
                    "                \"effect\": 10800\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$59.99\",\n" +
                    "                \"effect\": 10800\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"discount\": 35,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER18\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 10800\n" +
                    "    }"
    //6
    val coinsTier6Json =
            "  {\n" +
                    "        \"effect\": 18000,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier6\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$99.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier6\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$99.99\",\n" +
                    "                \"effect\": 18000,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier6\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$99.99\",\n" +
                    "                \"effect\": 19800\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$99.99\",\n" +
                    "                \"effect\": 19800\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"green_light\": {\n" +
                    "            \"is_best_value\": true\n" +
                    "        },\n" +
                    "        \"discount\": 45,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER6\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 19800\n" +
                    "    }"
    //13
    val coinsTier13Json =
            "  {\n" +
                    "        \"effect\": 40000,\n" +
                    "        \"offer_id\": \"getx.iap.coins.tier13\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"$199.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.coinstier13\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"$199.99\",\n" +
                    "                \"effect\": 40000,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.coinstier13\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"$199.99\",\n" +
                    "                \"effect\": 44000\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"$199.99\",\n" +
                    "                \"effect\": 44000\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"green_light\": {\n" +
                    "            \"is_best_value\": true\n" +
                    "        },\n" +
                    "        \"discount\": 60,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_COINS_TIER13\",\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"coin\",\n" +
                    "        \"webp_effect\": 44000\n" +
                    "    }"

    /**AUTOVIP**/
    //0
    val autoVip0Json =
            " {\n" +
                    "        \"effect\": 1,\n" +
                    "        \"pinpay_discount\": 20,\n" +
                    "        \"free_days\": 3,\n" +
                    "        \"webp_effect\": 2,\n" +
                    "        \"subscription\": {\n" +
                    "            \"period_type\": \"month\",\n" +
                    "            \"period\": 1,\n" +
                    "            \"period_day\": 30\n" +
                    "        },\n" +
                    "        \"is_no_auto_renew\": false,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_AUTOVIP0\",\n" +
                    "        \"offer_id\": \"getx.iap.autovip0\",\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"\$39.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.autovip0\"\n" +
                    "        },\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"\$39.99\",\n" +
                    "                \"effect\": 1,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.autovip0\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"\$39.99\",\n" +
                    "                \"effect\": 2\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"\$39.99\",\n" +
                    "                \"effect\": 2\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"vip\",\n" +
                    "        \"free_slogan\": \"TRY FOR FREE\",\n" +
                    "        \"bonus\": {\n" +
                    "            \"coin\": 1000\n" +
                    "        },\n" +
                    "        \"daily_bonus_info\": {\n" +
                    "            \"is_trial\": [\n" +
                    "                {\n" +
                    "                    \"bonus\": [\n" +
                    "                        {\n" +
                    "                            \"effect\": 10,\n" +
                    "                            \"type\": \"coin\"\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                },\n" +
                    "                {\n" +
                    "                    \"bonus\": [\n" +
                    "                        {\n" +
                    "                            \"effect\": 20,\n" +
                    "                            \"type\": \"coin\"\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            ],\n" +
                    "            \"is_not_trial\": [\n" +
                    "                {\n" +
                    "                    \"bonus\": [\n" +
                    "                        {\n" +
                    "                            \"effect\": 970,\n" +
                    "                            \"type\": \"coin\"\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        }\n" +
                    "    }"
    //1
    val autoVip1Json =
            "    {\n" +
                    "        \"effect\": 6,\n" +
                    "        \"pinpay_discount\": 6,\n" +
                    "        \"offer_id\": \"getx.iap.autovip1\",\n" +
                    "        \"subscription\": {\n" +
                    "            \"period_type\": \"month\",\n" +
                    "            \"period\": 6,\n" +
                    "            \"period_day\": 182\n" +
                    "        },\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"\$119.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.autovip1\"\n" +
                    "        },\n" +
                    "        \"is_no_auto_renew\": false,\n" +
                    "        \"discount\": 30,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_AUTOVIP1\",\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"\$119.99\",\n" +
                    "                \"effect\": 6,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.autovip1\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"\$119.99\",\n" +
                    "                \"effect\": 7\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"\$119.99\",\n" +
                    "                \"effect\": 7\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"vip\",\n" +
                    "        \"webp_effect\": 7,\n" +
                    "        \"bonus\": {\n" +
                    "            \"coin\": 1000\n" +
                    "        },\n" +
                    "        \"daily_bonus_info\": {\n" +
                    "            \"is_trial\": [],\n" +
                    "            \"is_not_trial\": [\n" +
                    "                {\n" +
                    "                    \"bonus\": [\n" +
                    "                        {\n" +
                    "                            \"effect\": 1000,\n" +
                    "                            \"type\": \"coin\"\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        }\n" +
                    "    }"
    //2
    val autoVip2Json =
            "  {\n" +
                    "        \"effect\": 12,\n" +
                    "        \"pinpay_discount\": 8,\n" +
                    "        \"is_best_deal\": true,\n" +
                    "        \"offer_id\": \"getx.iap.autovip2\",\n" +
                    "        \"subscription\": {\n" +
                    "            \"period_type\": \"year\",\n" +
                    "            \"period\": 1,\n" +
                    "            \"period_day\": 365\n" +
                    "        },\n" +
                    "        \"iap\": {\n" +
                    "            \"price\": \"\$199.99\",\n" +
                    "            \"product_id\": \"com.pp.collageqpg.autovip2\"\n" +
                    "        },\n" +
                    "        \"is_no_auto_renew\": false,\n" +
                    "        \"discount\": 50,\n" +
                    "        \"button_id\": \"PAYPAL_BUTTON_ID_AUTOVIP2\",\n" +
                    "        \"pay_data\": {\n" +
                    "            \"iap\": {\n" +
                    "                \"price\": \"\$199.99\",\n" +
                    "                \"effect\": 12,\n" +
                    "                \"product_id\": \"com.pp.collageqpg.autovip2\"\n" +
                    "            },\n" +
                    "            \"paypal\": {\n" +
                    "                \"price\": \"\$199.99\",\n" +
                    "                \"effect\": 14\n" +
                    "            },\n" +
                    "            \"stripe\": {\n" +
                    "                \"price\": \"\$199.99\",\n" +
                    "                \"effect\": 14\n" +
                    "            }\n" +
                    "        },\n" +
                    "        \"way\": \"iap\",\n" +
                    "        \"kind\": \"vip\",\n" +
                    "        \"webp_effect\": 14,\n" +
                    "        \"bonus\": {\n" +
                    "            \"coin\": 1000\n" +
                    "        },\n" +
                    "        \"daily_bonus_info\": {\n" +
                    "            \"is_trial\": [],\n" +
                    "            \"is_not_trial\": [\n" +
                    "                {\n" +
                    "                    \"bonus\": [\n" +
                    "                        {\n" +
                    "                            \"effect\": 1000,\n" +
                    "                            \"type\": \"coin\"\n" +
                    "                        }\n" +
                    "                    ]\n" +
                    "                }\n" +
                    "            ]\n" +
                    "        }\n" +
                    "    }"
}
