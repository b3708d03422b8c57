package b4j.udxlog_win;

/**
 * Module of the setup store; its subs live in servicemodul and the setup page.
 */
public class setup {
}
