package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK's order record; the plug-in reads none of it.
 */
public class OrderInfo {
}
