// Stand-in for the AgentWeb library's DefaultWebClient: only the option enum that callers pass.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
