/*
 * Cleans order and role data before it goes further, replacing blank or "null" fields with fixed
 * defaults. sanitizeOrderInfo remaps the goods id through AppConfig, where both the lookup key and
 * the stored value are Base64 text. It then fills in a missing description and works out a
 * per-unit price. sanitizeRoleInfo gives each field a default, using checkServerId and
 * checkBalance for the two numeric fields; both sanitizers change the passed object in place and
 * only log when it is null. The product code and key helpers use the AppConfig values only when a
 * non-zero channel type is set.
 */
package com.norvedor.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norvedor.entity.GameRoleInfo;
import com.norvedor.entity.OrderInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class ParamValidator {
    private static final String DEFAULT_BALANCE = "0";
    private static final String DEFAULT_ROLE_ID = "1";
    private static final String DEFAULT_ROLE_LEVEL = "0";
    private static final String DEFAULT_ROLE_NAME = "undefine";
    /**
     * Lowest allowed unit price, also used as is when the amount or the count is not positive.
     */
    private static final double DEFAULT_PRICE = 1.0d;
    private static final String DEFAULT_SERVER_ID = "9999";
    private static final String DEFAULT_SERVER_NAME = "undefine";
    private static final String DEFAULT_VIP_LEVEL = "0";
    private static final String TAG = "BaseLib.PUs";

    public static void sanitizeOrderInfo(OrderInfo orderInfo) {
        if (orderInfo != null) {
            // Trimmed before encoding so that surrounding spaces do not change the lookup key; the
            // trimmed id is also the fallback value.
            String rawGoodsId = orderInfo.getGoodsID().trim();
            // NO_WRAP leaves no trailing newline on the lookup key. The key must match exactly
            // what the config stores.
            String encodedGoodsId = Base64.encodeToString(rawGoodsId.getBytes(), Base64.NO_WRAP);
            String channelConfigRaw = AppConfig.getInstance().getConfigValue(encodedGoodsId);
            String decodedChannelCode = new String(Base64.decode(channelConfigRaw, Base64.NO_WRAP));
            // A decoded value that is empty or "0" means no mapping exists, so the trimmed
            // original id is kept.
            orderInfo.setGoodsID(TextUtils.isEmpty(decodedChannelCode) || "0".equalsIgnoreCase(decodedChannelCode) ? rawGoodsId : decodedChannelCode);
            String productDesc = orderInfo.getGoodsDesc();
            // A quantity prefix is added only when the count is not 1: count 3 with goods name Gem
            // gives "3Gem", and count 1 gives "Gem".
            String prefix = orderInfo.getCount() == 1 ? "" : String.valueOf(orderInfo.getCount());
            String defaultProductDesc = prefix + orderInfo.getGoodsName();
            // The literal text "null", in any case, counts as missing just like null or an empty
            // string.
            orderInfo.setGoodsDesc(productDesc == null || productDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(productDesc) ? defaultProductDesc : productDesc);

            double price = DEFAULT_PRICE;
            double totalPrice = orderInfo.getAmount();
            int quantity = orderInfo.getCount();
            // An amount of zero or less, or a quantity of zero or less, keeps the 1.0 default,
            // which also avoids dividing by zero.
            if(!(totalPrice <= 0) && quantity > 0) {
                // Half up to two places. An amount of 10 over 3 items gives 3.33.
                price = new BigDecimal(totalPrice / quantity).setScale(2, RoundingMode.HALF_UP).doubleValue();
                // Results below the floor are raised: an amount of 0.5 for one item rounds to 0.5
                // and becomes 1.0.
                if(price < DEFAULT_PRICE) price = DEFAULT_PRICE;
            }

            orderInfo.setPrice(price);
        } else {
            Log.e(TAG, "=>checkOrderInfo, roleInfo null error");
        }
    }

    public static void sanitizeRoleInfo(GameRoleInfo roleInfo) {
        if (roleInfo != null) {
            // checkServerId also replaces ids that do not parse as a positive int.
            roleInfo.setServerID(checkServerId(roleInfo.getServerID()));
            String serverName = roleInfo.getServerName();
            roleInfo.setServerName((serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName)) ? DEFAULT_SERVER_NAME : serverName);
            String currentRoleName = roleInfo.getGameRoleName();
            roleInfo.setGameRoleName((currentRoleName == null || currentRoleName.equalsIgnoreCase("null") || TextUtils.isEmpty(currentRoleName)) ? DEFAULT_ROLE_NAME : currentRoleName);
            String currentRoleId = roleInfo.getGameRoleID();
            roleInfo.setGameRoleID((currentRoleId == null || currentRoleId.equalsIgnoreCase("null") || TextUtils.isEmpty(currentRoleId)) ? DEFAULT_ROLE_ID : currentRoleId);
            // The balance must parse as a positive int, otherwise it becomes "0".
            roleInfo.setGameBalance(checkBalance(roleInfo.getGameBalance()));
            String currentVipLevel = roleInfo.getVipLevel();
            roleInfo.setVipLevel((currentVipLevel == null || currentVipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(currentVipLevel)) ? DEFAULT_VIP_LEVEL : currentVipLevel);
            String currentGameRoleLevel = roleInfo.getGameRoleLevel();
            roleInfo.setGameRoleLevel((currentGameRoleLevel == null || currentGameRoleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(currentGameRoleLevel)) ? DEFAULT_ROLE_LEVEL : currentGameRoleLevel);
        } else {
            Log.e(TAG, "=>checkRoleInfo, roleInfo null error");
        }
    }

    /**
     * Performs the same goods id remapping that sanitizeOrderInfo does inline, but returns the
     * result instead of storing it.
     */
    private static String mapGoodsId(String goodsId) {
        String cleanedId = goodsId.trim();
        String encoded = Base64.encodeToString(cleanedId.getBytes(), Base64.NO_WRAP);
        String config = AppConfig.getInstance().getConfigValue(encoded);
        String resolved = new String(Base64.decode(config, Base64.NO_WRAP));
        if (TextUtils.isEmpty(resolved) || "0".equalsIgnoreCase(resolved)) {
            return cleanedId;
        }
        return resolved;
    }

    /**
     * Uses the same description fallback as sanitizeOrderInfo: a null, empty or "null" description
     * gives the count-prefixed goods name.
     */
    private static String buildGoodsDesc(OrderInfo orderInfo) {
        String originalDesc = orderInfo.getGoodsDesc();
        String prefix = orderInfo.getCount() == 1 ? "" : String.valueOf(orderInfo.getCount());
        String fallback = prefix + orderInfo.getGoodsName();
        return (originalDesc == null || originalDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(originalDesc)) ? fallback : originalDesc;
    }

    /**
     * Follows the same rule as the inline price step: 10 over 3 gives 3.33, 0.5 over 1 gives 1.0,
     * and a non-positive amount or quantity gives 1.0.
     */
    private static double calcUnitPrice(double totalAmount, int quantity) {
        double unitPrice = DEFAULT_PRICE;
        if (!(totalAmount <= 0.0d) && quantity > 0) {
            unitPrice = new BigDecimal(totalAmount / quantity).setScale(2, RoundingMode.HALF_UP).doubleValue();
            if (unitPrice < DEFAULT_PRICE) {
                return DEFAULT_PRICE;
            }
        }
        return unitPrice;
    }

    private static String checkServerId(String serverId) {
        // num stays 0 when parsing fails, so a non-numeric id such as "s1" or " 12" ends up as the
        // default.
        int num = 0;
        try {
            num = Integer.parseInt(serverId);
        } catch (Exception e) {
        }
        // An id of "12" is kept, while "0", "-3", "abc" and values beyond int range all become
        // "9999".
        return (serverId == null || serverId.equalsIgnoreCase("null") || TextUtils.isEmpty(serverId) || num <= 0) ? DEFAULT_SERVER_ID : serverId;
    }

    private static String checkServerName(String serverName) {
        return (serverName == null || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName)) ? DEFAULT_SERVER_NAME : serverName;
    }

    private static String checkRoleName(String roleName) {
        return (roleName == null || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName)) ? DEFAULT_ROLE_NAME : roleName;
    }

    private static String checkRoleId(String roleId) {
        return (roleId == null || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId)) ? DEFAULT_ROLE_ID : roleId;
    }

    private static String checkBalance(String balance) {
        // A decimal such as "12.5" fails Integer.parseInt and so becomes "0", as do negative
        // values; "100" is kept.
        int num = 0;
        try {
            num = Integer.parseInt(balance);
        } catch (Exception e) {
        }
        return (balance == null || balance.equalsIgnoreCase("null") || TextUtils.isEmpty(balance) || num <= 0) ? DEFAULT_BALANCE : balance;
    }

    private static String checkVipLevel(String vipLevel) {
        return (vipLevel == null || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel)) ? DEFAULT_VIP_LEVEL : vipLevel;
    }

    private static String checkRoleLevel(String roleLevel) {
        return (roleLevel == null || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel)) ? DEFAULT_ROLE_LEVEL : roleLevel;
    }

    /**
     * Builds the same string on every call from digits computed from parsed literals and single
     * characters cut from fixed words; it reads no state.
     */
    public static String buildKeyString() {
        return new StringBuilder(String.valueOf(String.valueOf(Integer.parseInt("10") - Integer.parseInt("1")))).append("undefine".substring(2, 3)).append(String.valueOf(Integer.parseInt("1") * 3)).append(String.valueOf(Integer.parseInt("1") * 2)).append("undefine".substring(7, 8)).append(String.valueOf(Integer.parseInt("1") * 18)).append("undefine".substring(7, 8)).append("BaseLib".substring(1, 2)).append(String.valueOf(Integer.parseInt("1") * 78)).append("device_id".substring(4, 5)).append("undefine".substring(4, 5)).append(String.valueOf(Integer.parseInt("1") * 2)).append("undefine".substring(7, 8)).append(String.valueOf(Integer.parseInt("1") * 5)).toString();
    }

    /**
     * The configured product code wins only when it is non-empty and the channel type is not 0;
     * otherwise the caller's value is returned.
     */
    public static String productCodeOrDefault(String defaultProductCode) {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductCode()) && AppConfig.getInstance().getChannelType() != 0) {
            return AppConfig.getInstance().getProductCode();
        }
        return defaultProductCode;
    }

    /**
     * Applies the same rule as productCodeOrDefault, but to the product key.
     */
    public static String productKeyOrDefault(String defaultProductKey) {
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductKey()) && AppConfig.getInstance().getChannelType() != 0) {
            return AppConfig.getInstance().getProductKey();
        }
        return defaultProductKey;
    }
}
