package com.bridadex.stm.webradiostudiogxlxnqvvonh.utils;

public class Utils {

    /**
     * A Brazilian CPF: 11 digits once dots and dash are dropped, not one digit repeated, and both
     * check digits right by the mod-11 rule.
     */
    public static boolean isValidCPF(String cpf) {
        String digits = cpf.replaceAll("[.-]", "");
        if (!digits.matches("\\d{11}") || digits.matches("(\\d)\\1{10}")) {
            return false;
        }
        for (int check = 9; check <= 10; check++) {
            int sum = 0;
            for (int i = 0; i < check; i++) {
                sum += (digits.charAt(i) - '0') * (check + 1 - i);
            }
            // The trailing % 10 turns a remainder of 10 into 0. For 529.982.247-25: 295*10 % 11 =
            // 2, then 347*10 % 11 = 5.
            int digit = sum * 10 % 11 % 10;
            if (digit != digits.charAt(check) - '0') {
                return false;
            }
        }
        return true;
    }
}
