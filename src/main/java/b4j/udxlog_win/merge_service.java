package b4j.udxlog_win;

/**
 * Module for merging log files; the program holds no subs of it.
 */
public class merge_service {
}
