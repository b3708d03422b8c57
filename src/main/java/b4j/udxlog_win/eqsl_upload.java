package b4j.udxlog_win;

/**
 * Module for the eQSL upload; the program holds no subs of it.
 */
public class eqsl_upload {
}
