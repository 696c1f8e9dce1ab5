/*
 * Stand-in for the SMS SDK's EventHandler: afterEvent(event, result, data) reports each SMSSDK event
 * (1 supported countries, 2 code sent, 3 code checked; result -1 = done, 0 = failed, then data is a Throwable).
 */
package cn.smssdk;

public abstract class EventHandler {
	public abstract void afterEvent(int event, int result, Object data);
}
