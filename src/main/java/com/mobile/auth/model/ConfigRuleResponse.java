/*
 * Wraps a ConfigRule as a task result; the rule is fixed at construction and the cancel-only
 * constructor leaves it null, while isFinished returns false in every case.
 */
package com.mobile.auth.model;

import com.mobile.auth.core.TaskResult;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.ConfigRule;

public class ConfigRuleResponse extends TaskResult {

    private ConfigRule configRule;

    public ConfigRuleResponse(boolean cancel) {
        super(cancel);
    }

    public ConfigRuleResponse(boolean cancel, ConfigRule configRule) {
        super(cancel);
        this.configRule = configRule;
    }

    /**
     * Returns null when built with the one-argument constructor; any Throwable is reported and
     * null returned.
     */
    public ConfigRule getConfigRule() {
        ConfigRule res = null;
        try {

            res = configRule;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        return res;
    }

    @Override
    public boolean isFinished() {
        return false;
    }
}
