/*
 * Callback taking an event, a target and a rewind flag; it also exposes five shared strategy
 * instances as constants.
 */
package unnamed;

public interface Dispatcher3 {
    StrategyA STRATEGY_A = new StrategyA();
    StrategyB STRATEGY_B = new StrategyB();
    StrategyC STRATEGY_C = new StrategyC();
    StrategyD STRATEGY_D = new StrategyD();
    StrategyE STRATEGY_E = new StrategyE();

    public void dispatch(DispatchEvent event, DispatchTarget nullableTarget, boolean shouldRewindPlayer);
}
