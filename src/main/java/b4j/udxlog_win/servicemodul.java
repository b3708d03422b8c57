/*
 * Shared static helpers for a radio logging application: reference strings are classified and
 * completed, frequencies are turned into band names and band codes, and dates and log file names
 * are built. Lists are rendered as HTML for a WebView dialog. Three progress dialogs (text, bar
 * and spinner) share static views and use run flags kept in starter: a show call opens the dialog
 * once, and later calls only update it. An update that fails because a view is not initialized
 * reopens the dialog. Setup values are stored encrypted in a SQLite key/value table.
 * _process_globals must run before the choosers, dialogs, labels, date array or SQL handle are
 * used.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.agraham.reflection.Reflection;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.DirectoryChooserWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;
import anywheresoftware.b4j.objects.WebViewWrapper;
import anywheresoftware.b4x.object.B4XEncryption;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

import javafx.scene.text.Font;
import javafx.scene.text.TextBoundsType;

/**
 * Every member is static. mostCurrent is an instance with no fields of its own, and each resumable
 * sub below is created with a null parent, so they all read and write the static fields directly.
 */
public class servicemodul {
    public static servicemodul mostCurrent = new servicemodul();
    /**
     * Runtime context for this module: it stores the last caught exception, is passed to dialogs,
     * panels and layouts, and drives every resumable sub through resume(ba, ...).
     */
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.servicemodul", null);
    public static Common __c;
    public static B4XViewWrapper.XUI _xui;
    public static JFX _fx;
    /**
     * Three date parts, placed by _datumformatieren into the slots named by starter's year, month
     * and day positions. It is null until _process_globals creates it, so formatting before that
     * throws.
     */
    public static String[] _datumanzeiger;
    /**
     * Last formatted date; each formatting call overwrites it and also returns it.
     */
    public static String _datumanzeige;
    /**
     * Shared choosers, re-initialized at the start of each browse call before any folder or filter
     * is set.
     */
    public static FileChooserWrapper _fc;
    public static DirectoryChooserWrapper _dc;
    /**
     * Label of the spinner progress dialog; _progdiagspin and its change/value subs write its text
     * and the _cpb value.
     */
    public static LabelWrapper _lbl_progdiagspin;
    public static circularprogressbar _cpb;
    /**
     * Dialogs for the spinner, text-only and bar progress displays. Each is initialized on first
     * use with the target of that first call and then reused.
     */
    public static b4xdialog _cld_progdiagspin;
    public static b4xdialog _cld_progdiagalt;
    public static b4xloadingindicator _b4xloadingindicator1;
    public static LabelWrapper _lbl_progdiagalt;
    /**
     * WebView that both HTML message boxes load their text into, after the dialog panel has been
     * shown.
     */
    public static WebViewWrapper _webview1;
    /**
     * Dialog colours set in _process_globals: light-gray background, light-gray buttons and black
     * text.
     */
    public static int _bgc;
    public static int _buttoncolor;
    public static int _textcolor;
    /**
     * SQL handle shared by the setup read and write routines; each opens it on the setup database
     * and closes it before returning.
     */
    public static SQL _sql;
    /**
     * Setup folder path, recomputed as <data folder>/Service by each setup read or write.
     */
    public static String _fold;
    /**
     * Bar of the bar progress dialog, written together with _lbl_progdiagbar by _progdiagbar and
     * its change/value subs.
     */
    public static ProgressIndicatorWrapper.ProgressBarWrapper _progbar;
    public static LabelWrapper _lbl_progdiagbar;
    public static b4xdialog _cld_progdiagbar;
    public static cssutils _cssutils;
    public static dateutils _dateutils;
    public static main _main;
    public static dbutils _dbutils;
    public static service_zusatz_info _service_zusatz_info;
    public static comaputilities _comaputilities;
    public static dxcc_modul _dxcc_modul;
    public static eqsl_upload _eqsl_upload;
    public static get_gma_refs _get_gma_refs;
    public static gpx_modul _gpx_modul;
    public static gpx_service _gpx_service;
    public static karte _karte;
    public static loc_service _loc_service;
    public static logcheck _logcheck;
    public static merge_service _merge_service;
    public static setup _setup;
    public static starter _starter;
    public static b4xcollections _b4xcollections;
    public static b4xpages _b4xpages;
    public static httputils2service _httputils2service;
    public static xuiviewsutils _xuiviewsutils;

    static {
        // Registers this class's subs with the runtime so they can be called and raised as events
        // by name.
        ba.loadHtSubs(servicemodul.class);
        // The SHELL and CREATE events are raised for this module only under a runtime whose class
        // name ends in ShellBA.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.servicemodul", ba);
        }
        // Fields start as null, zero or empty here. The usable objects are created in
        // _process_globals, so helpers that use the choosers, dialogs, SQL handle or date array
        // before that call fail.
        __c = null;
        _xui = null;
        _fx = null;
        _datumanzeiger = null;
        _datumanzeige = "";
        _fc = null;
        _dc = null;
        _lbl_progdiagspin = null;
        _cpb = null;
        _cld_progdiagspin = null;
        _cld_progdiagalt = null;
        _b4xloadingindicator1 = null;
        _lbl_progdiagalt = null;
        _webview1 = null;
        _bgc = 0;
        _buttoncolor = 0;
        _textcolor = 0;
        _sql = null;
        _fold = "";
        _progbar = null;
        _lbl_progdiagbar = null;
        _cld_progdiagbar = null;
        _cssutils = null;
        _dateutils = null;
        _main = null;
        _dbutils = null;
        _service_zusatz_info = null;
        _comaputilities = null;
        _dxcc_modul = null;
        _eqsl_upload = null;
        _get_gma_refs = null;
        _gpx_modul = null;
        _gpx_service = null;
        _karte = null;
        _loc_service = null;
        _logcheck = null;
        _merge_service = null;
        _setup = null;
        _starter = null;
        _b4xcollections = null;
        _b4xpages = null;
        _httputils2service = null;
        _xuiviewsutils = null;
    }

    /**
     * Returns the class itself; _measuremultilinetextheight wraps it in a JavaObject to call the
     * static MeasureMultilineTextHeight by name.
     */
    public static Class<?> getObject() {
        return servicemodul.class;
    }

    /**
     * For values of zero and above, returns the whole part as an int. It first rounds to the
     * nearest whole number and then corrects when that rounding went up. Example: 2.3 rounds to 2;
     * the difference 0.3 is not negative, so 2 is returned.
     */
    public static int _abrunden(double value) throws Exception {
        // Formatted without thousands separators, whatever the locale groups with, so that
        // parseDouble reads the whole number.
        double rounded = Double.parseDouble(Common.NumberFormat2(value, 1, 0, 0, false));
        // Logs the rounded value before any correction.
        Common.LogImpl("511403267", "TempZah: " + Common.SmartStringFormatter("", Double.valueOf(rounded)) + "", 0);
        // A rounded value at or below the input is already the whole part and is returned as it
        // is.
        if (value - rounded >= 0.0) {
            return (int) rounded;
        }
        // The rounding went up, so the overshoot is taken off once more and the cast truncates.
        // Example: 2.7 rounds to 3, the overshoot is −0.3, 2.7 − 0.3 = 2.4, and the cast gives 2.
        return (int) (value + (value - rounded));
    }

    /**
     * Only 1 maps to true; 0, 2, −1 and every other value give false.
     */
    public static boolean _bintobool(int intValue) throws Exception {
        try {
            if (intValue != 1) {
                return false;
            }
            return true;
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
    }

    /**
     * Shows the shared folder chooser modally over form and returns the chosen path. form must be
     * a Form, or the cast throws ClassCastException.
     */
    public static String _browse_dir(String title, String initialDir, Object form) throws Exception {
        _dc.Initialize();
        // The start folder is set only when initialDir exists; otherwise the chooser keeps its own
        // default.
        if (File.Exists(initialDir, "")) {
            _dc.setInitialDirectory(initialDir);
        }
        return _dc.Show((Form) form);
    }

    /**
     * Starts the file dialog as a resumable sub and returns its wrapper. The sub has no wait
     * point, so the modal dialog runs to completion inside this first resume call, and the path
     * reaches the caller through the wrapper.
     */
    public static Common.ResumableSubWrapper _browse_file(String initDir, String extension, boolean save,
            Object targetForm) throws Exception {
        ResumableSub_Browse_File rsub = new ResumableSub_Browse_File(null, initDir, extension, save, targetForm);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State machine for _browse_file. state starts at 0, each case sets the next state before
     * doing its work, and −1 ends the sub.
     */
    public static class ResumableSub_Browse_File extends BA.ResumableSub {
        servicemodul parent;
        String _initdir;
        String _extension;
        boolean _save;
        Object _zielform;

        public ResumableSub_Browse_File(servicemodul parent, String initDir, String extension, boolean save,
                Object targetForm) {
            this.parent = parent;
            _initdir = initDir;
            _extension = extension;
            _save = save;
            _zielform = targetForm;
        }

        /**
         * Chosen path, reset to an empty string before the dialog is shown.
         */
        String _path = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        servicemodul._fc.Initialize();
                        continue;
                    case 1:
                        state = 6;
                        // Goes from state 1 to state 3 only when initDir exists; otherwise the
                        // folder step is skipped and state 6 follows.
                        if (File.Exists(_initdir, "")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // The parent of initDir is used. A file path therefore opens the chooser
                        // in its own folder, while a folder path opens it one level up.
                        servicemodul._fc.setInitialDirectory(File.GetFileParent(_initdir));
                        continue;
                    case 6:
                        state = 7;
                        // Sets one filter whose description is the bare extension and whose
                        // pattern is "*." plus the extension; "db" gives the pattern "*.db".
                        servicemodul._fc.SetExtensionFilter(_extension,
                                Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", _extension)
                                + ""}));
                        _path = "";
                        continue;
                    case 7:
                        state = 12;
                        // save picks ShowSave (state 9), otherwise ShowOpen (state 11); both lead
                        // to state 12.
                        if (_save) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        _path = servicemodul._fc.ShowSave((Form) _zielform);
                        continue;
                    case 11:
                        state = 12;
                        _path = servicemodul._fc.ShowOpen((Form) _zielform);
                        continue;
                    case 12:
                        state = -1;
                        // Hands _path to the waiting caller and ends with state −1.
                        Common.ReturnFromResumableSub(this, _path);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Synchronous multi-file variant of _browse_file with the same folder and filter rules;
     * returns the list from ShowOpenMultiple.
     */
    public static List _browse_file_multi(String initDir, String extension, Object targetForm) throws Exception {
        _fc.Initialize();
        if (File.Exists(initDir, "")) {
            _fc.setInitialDirectory(File.GetFileParent(initDir));
        }
        _fc.SetExtensionFilter(extension,
                Common.ArrayToList(new Object[]{"*." + Common.SmartStringFormatter("", extension) + ""}));
        return _fc.ShowOpenMultiple((Form) targetForm);
    }

    /**
     * Decides whether the previously typed reference oldRef should be completed with "/" or "-".
     * The choice depends on the length of newRef and on the prefix lists in starter. Any newRef
     * length outside 2 to 7, or no matching rule, returns newRef unchanged. Example: oldRef "ab"
     * with newRef "ab " (length 3) gives "AB/" when "AB" is in _varrefprefix_2, _2_a or _2_b,
     * otherwise "AB-" when it is in _variotalist.
     */
    public static String _check_referenz(String oldRef, String newRef) throws Exception {
        Common.LogImpl("57340033", "check_Referenz", 0);
        Common.LogImpl("57340034", BA.NumberToString(newRef.length()), 0);
        String varReturn = "";
        // switchObjectToInt returns the position of the length in the list 2..7, so length 2 is
        // case 0 and length 7 is case 5.
        switch (BA.switchObjectToInt(newRef.length(), 2, 3, 4, 5, 6, 7)) {
            case 0:
                // Length 2: a one-part prefix listed in _varrefprefix_1 gets "/".
                if (starter._varrefprefix_1.IndexOf(oldRef.toUpperCase()) >= 0) {
                    varReturn = oldRef.toUpperCase() + "/";
                }
                break;
            case 1:
                if (starter._varrefprefix_2.IndexOf(oldRef.toUpperCase()) >= 0
                        || starter._varrefprefix_2_a.IndexOf(oldRef.toUpperCase()) >= 0
                        || starter._varrefprefix_2_b.IndexOf(oldRef.toUpperCase()) >= 0) {
                    varReturn = oldRef.toUpperCase() + "/";
                } else if (starter._variotalist.IndexOf(oldRef.toUpperCase()) >= 0) {
                    varReturn = oldRef.toUpperCase() + "-";
                }
                break;
            case 2:
                // Length 4: the _varrefprefix_3 lists give "/", _varcotadllist gives "-", and text
                // ending in "FF" also gives "-". The first matching branch wins.
                if (starter._varrefprefix_3.IndexOf(oldRef.toUpperCase()) >= 0
                        || starter._varrefprefix_3_a.IndexOf(oldRef.toUpperCase()) >= 0
                        || starter._varrefprefix_3_b.IndexOf(oldRef.toUpperCase()) >= 0) {
                    varReturn = oldRef.toUpperCase() + "/";
                } else if (starter._varcotadllist.IndexOf(oldRef.toUpperCase()) >= 0) {
                    varReturn = oldRef.toUpperCase() + "-";
                } else if (oldRef.toUpperCase().endsWith("FF")) {
                    varReturn = oldRef.toUpperCase() + "-";
                }
                break;
            case 3:
                // Length 5: each check here can set "-", so the result is oldRef plus "-" when any
                // check holds. This first check needs the first letter in _varrefprefix_1 and
                // exactly two characters after "/"; "G/LD" gives 4 − 1 − 1 = 2. Without a "/",
                // indexOf is −1 and the test becomes length == 2.
                if (starter._varrefprefix_1.IndexOf(oldRef.substring(0, 1).toUpperCase()) >= 0
                        && oldRef.length() - oldRef.indexOf("/") - 1 == 2) {
                    varReturn = oldRef.toUpperCase() + "-";
                }
                // A reference starting with "G", with "/" after at least two characters, "H" right
                // after the slash and three characters after the slash also gets "-". For example,
                // "GX/HAB" gives "GX/HAB-".
                if (oldRef.toUpperCase().startsWith("G") && oldRef.indexOf("/") > 1
                        && oldRef.length() - oldRef.indexOf("/") - 1 == 3
                        && oldRef.toUpperCase().substring(oldRef.indexOf("/"), oldRef.indexOf("/") + 2).equals("/H")) {
                    varReturn = oldRef.toUpperCase() + "-";
                }
                if (oldRef.toUpperCase().endsWith("FF")) {
                    varReturn = oldRef.toUpperCase() + "-";
                }
                // An exact entry in _vartplist also gets "-".
                if (starter._vartplist.IndexOf(oldRef.toUpperCase()) >= 0) {
                    varReturn = oldRef.toUpperCase() + "-";
                }
                break;
            case 4:
            case 5:
                // Lengths 6 and 7 are handled only when a "/" follows the first character. Then
                // either the "G…/H" shape with three trailing characters, or exactly two
                // characters after the slash, gives "-".
                if (oldRef.indexOf("/") > 0) {
                    if (oldRef.toUpperCase().startsWith("G") && oldRef.indexOf("/") > 0
                            && oldRef.length() - oldRef.indexOf("/") - 1 == 3
                            && oldRef.toUpperCase().substring(oldRef.indexOf("/"), oldRef.indexOf("/") + 2).equals("/H")) {
                        varReturn = oldRef.toUpperCase() + "-";
                    }
                    if (oldRef.length() - oldRef.indexOf("/") - 1 == 2) {
                        varReturn = oldRef.toUpperCase() + "-";
                    }
                }
                break;
            default:
                break;
        }
        // No rule matched, so newRef goes back unchanged, including any trailing space.
        if (varReturn.equals("")) {
            Common.LogImpl("57340111", "varReturn leer, Return = neu", 0);
            return newRef;
        }
        Common.LogImpl("57340114", "Return: " + varReturn, 0);
        return varReturn;
    }

    /**
     * Classifies one reference and returns its label, or "" when nothing matches. Each pattern
     * must match the whole text, and the patterns are tested in a fixed order where the first
     * match wins. Some tests use the upper-cased text and others list both cases, so "eu-005" is
     * IOTA and "dlff-0123" is WWFF. Examples: "AB-01234" is WCA, "AB1234" WLOTA, "L 1234" ILLW,
     * "BBN-123" COTA, "XYZ-123" ARLHS, "TPAB-123" STPW and "X12345" MOTA.
     */
    public static String _chk_ref(String txtRef) throws Exception {
        String returnRef;
        if (Regex.IsMatch("(EU|AS|AF|NA|SA|OC|AN)-\\d{3}", txtRef.trim().toUpperCase())) {
            returnRef = "IOTA";
        } else if (Regex.IsMatch("[A-Za-z]{2}-\\d{5}", txtRef.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}-\\d{5}", txtRef.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}-\\d{5}", txtRef.trim())
                || (Regex.IsMatch("[A-Za-z]{1}\\d{1}-\\d{5}", txtRef.trim()) && txtRef.trim().length() == 8)
                || Regex.IsMatch("[A-Za-z]{2}\\d{1}-\\d{5}", txtRef.trim())) {
            returnRef = "WCA";
        } else if (Regex.IsMatch("[A-Za-z]{2}\\d{4}", txtRef.trim())) {
            // Checked after WCA and before ILLW: two letters followed by four digits, with no
            // dash.
            returnRef = "WLOTA";
        } else if (Regex.IsMatch("(L|l)\\d{4}", txtRef.trim()) || Regex.IsMatch("(L|l)\\s\\d{4}", txtRef.trim())) {
            // An "L" followed by four digits, with or without a single space between them.
            returnRef = "ILLW";
        } else if (Regex.IsMatch("[A-Za-z]{2}(FF|ff)-\\d{4}", txtRef.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}(FF|ff)-\\d{4}", txtRef.trim())
                || Regex.IsMatch("[A-Za-z]{1}(FF|ff)-\\d{4}", txtRef.trim())
                || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", txtRef.trim())
                || (Regex.IsMatch("[A-Za-z]{1}\\d{1}(FF|ff)-\\d{4}", txtRef.trim()) && txtRef.trim().length() == 9)
                || Regex.IsMatch("[A-Za-z]{2}\\d{1}(FF|ff)-\\d{4}", txtRef.trim())) {
            returnRef = "WWFF";
        } else if (Regex.IsMatch("(BBN|BLB|BOB|BRB|FBN|HBN|HHB|KAB|MVB|NBN|NRB|NSB|OBB|RBN|RPB|SAB|SAR|SAX|SHB|SWB|THB|WBB|WNB|WSB)-\\d{3}",
                txtRef.trim().toUpperCase())) {
            // Only the listed three-letter groups count as COTA. Any other three-letter code with
            // three digits falls through to ARLHS below.
            returnRef = "COTA";
        } else if (Regex.IsMatch("[A-Za-z]{3}\\s\\d{3}", txtRef.trim())
                || Regex.IsMatch("[A-Za-z]{3}-\\d{3}", txtRef.trim())) {
            returnRef = "ARLHS";
        } else if (Regex.IsMatch("TP[A-Za-z]{2}-\\d{3}", txtRef.trim().toUpperCase())) {
            returnRef = "STPW";
        } else if (Regex.IsMatch("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                txtRef.trim().toUpperCase())) {
            // The split is done on the upper-cased text, as the association prefixes are listed.
            String[] spRef = Regex.Split("/", txtRef.trim().toUpperCase());
            // Reached for slash-style references such as "AB/CD-123"; spRef[0] is the part before
            // the "/".
            try {
                // A known SOTA association prefix means SOTA, otherwise the reference is treated as GMA
                if (starter._sota_assoz.ContainsKey(spRef[0])) {
                    returnRef = "SOTA";
                } else {
                    returnRef = "GMA";
                }
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("59764910", "chk_Ref Error", 0);
                Common.LogImpl("59764911", BA.ObjectToString(Common.LastException(ba)), 0);
                returnRef = "GMA";
            }
        } else if (Regex.IsMatch("(X|x)\\d{5}", txtRef.trim())) {
            returnRef = "MOTA";
        } else {
            // Unrecognized text; the _ext_ref family and _reftoname_2 test the result against "".
            returnRef = "";
        }
        Common.LogImpl("59764920",
                "Ref: " + Common.SmartStringFormatter("", txtRef) + " -> " + Common.SmartStringFormatter("", returnRef)
                + "", 0);
        return returnRef;
    }

    /**
     * Completes the last reference being typed in a ";"-separated field, where newRefs is the
     * current text and oldRefs the previous text. When the last new segment ends in a space and
     * _check_referenz returns a completion, the field text is replaced. Example: oldRefs
     * "AB-01234;dl" and newRefs "AB-01234;dl " give txtOld "dl", txtNew "dl " and existing
     * "AB-01234;". If the rule returns "DL/", the field becomes "AB-01234;DL/". The return value
     * is always empty; the result goes into textField.
     */
    public static String _chk_refs(String newRefs, String oldRefs, TextInputControlWrapper.TextFieldWrapper textField)
            throws Exception {
        Common.LogImpl("57274497",
                "Chk_Refs:\n\talt: +" + Common.SmartStringFormatter("", oldRefs) + "+ "
                + Common.SmartStringFormatter("", Integer.valueOf(oldRefs.length())) + "\n\tneu: +"
                + Common.SmartStringFormatter("", newRefs) + "+ "
                + Common.SmartStringFormatter("", Integer.valueOf(newRefs.length())) + "", 0);
        String txtNew = "";
        String txtOld = "";
        String replacement = "";
        String existing = "";
        // With several references, only the last segment of each text is compared, and the earlier
        // old segments are kept in existing.
        if (newRefs.contains(";")) {
            Common.LogImpl("57274504", "neu Contains ;", 0);
            // Text ending in ";" starts a new reference. existing then holds the whole text and
            // txtNew stays empty, so the check below does nothing.
            if (!newRefs.endsWith(";")) {
                Common.LogImpl("57274506", "end with ; false", 0);
                String[] newParts = Regex.Split(";", newRefs);
                String[] oldParts = Regex.Split(";", oldRefs);
                txtNew = newParts[newParts.length - 1];
                txtOld = oldParts[oldParts.length - 1];
                Common.LogImpl("57274513", "Neu", 0);
                for (int z = 0; z <= newParts.length - 1; z++) {
                    Common.LogImpl("57274515",
                            "" + Common.SmartStringFormatter("", Integer.valueOf(z)) + ", "
                            + Common.SmartStringFormatter("", newParts[z]) + "", 0);
                }
                Common.LogImpl("57274518", "alt", 0);
                StringBuilderWrapper newRef = new StringBuilderWrapper();
                newRef.Initialize();
                // Stops before the last old segment, which is the one being replaced; each kept
                // segment gets its ";" back.
                for (int z = 0; z <= oldParts.length - 2; z++) {
                    newRef.Append(oldParts[z]).Append(";");
                    Common.LogImpl("57274523",
                            "" + Common.SmartStringFormatter("", Integer.valueOf(z)) + ", "
                            + Common.SmartStringFormatter("", oldParts[z]) + "", 0);
                }
                existing = newRef.ToString();
            } else {
                existing = newRefs;
            }
        } else {
            // A single reference is compared in full.
            txtNew = newRefs;
            txtOld = oldRefs;
        }
        Common.LogImpl("57274534",
                "Chk_Refs, txt_:\n\talt: +" + Common.SmartStringFormatter("", txtOld) + "+ "
                + Common.SmartStringFormatter("", Integer.valueOf(txtOld.length())) + "\n\tneu: +"
                + Common.SmartStringFormatter("", txtNew) + "+ "
                + Common.SmartStringFormatter("", Integer.valueOf(txtNew.length())) + "\n\tvorhanden: +"
                + Common.SmartStringFormatter("", existing) + "+ "
                + Common.SmartStringFormatter("", Integer.valueOf(existing.length())) + "", 0);
        // The completion rule runs only when the new text ends in a space, is at most seven
        // characters long, and the old text is not empty.
        if (txtNew.endsWith(" ") && txtNew.length() <= 7 && txtOld.length() >= 1) {
            replacement = _check_referenz(txtOld, txtNew);
        }
        // An empty or single-space result leaves the field untouched.
        if (!replacement.equals("") && !replacement.equals(" ")) {
            Common.LogImpl("57274582", "txt_replace <>''", 0);
            // The old text decides the form. With a ";", the kept segments are put back in front;
            // otherwise the completion replaces the whole field.
            if (oldRefs.contains(";")) {
                Common.LogImpl("57274584", "alt contains ;", 0);
                textField.setText(existing + replacement);
            } else {
                Common.LogImpl("57274587", "lbl=replace ;", 0);
                textField.setText(replacement);
            }
        }
        return "";
    }

    /**
     * Returns true when the comment holds an ADIF-style header "<name:length>" with one to three
     * digits anywhere in it, for example "see <gridsquare:4>AB12". Find scans the whole text.
     */
    public static boolean _chkcommentcontadif(String comment) throws Exception {
        if (Regex.Matcher("<[A-Za-z]+:\\d{1,3}>", comment).Find()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the maps differ and false when they hold the same keys with equal values.
     * Sizes are compared first. Then each key of dbMap must exist in viewMap with a value equal by
     * equals(), so the Integer 1 and the String "1" count as different.
     */
    public static boolean _comp_map(Map dbMap, Map viewMap) throws Exception {
        if (dbMap.getSize() != viewMap.getSize()) {
            return true;
        }
        for (int zi = 0; zi <= dbMap.getSize() - 1; zi++) {
            if (!viewMap.ContainsKey(dbMap.GetKeyAt(zi))) {
                return true;
            }
            if (!viewMap.Get(dbMap.GetKeyAt(zi)).equals(dbMap.GetValueAt(zi))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the current local date and time as strings. "Date" is yyyymmdd with zero-padded
     * month and day, "Time" is hh:mm in 24-hour form, and "All" joins them with separator.
     */
    public static Map _datum_ymd(String separator) throws Exception {
        Map m1 = new Map();
        // The tick count is turned into text and parsed back for each part, so every part comes
        // from this single clock reading and they stay consistent.
        String now = BA.NumberToString(DateTime.getNow());
        String y = BA.NumberToString(DateTime.GetYear((long) Double.parseDouble(now)));
        String m = Common.NumberFormat2(DateTime.GetMonth((long) Double.parseDouble(now)), 2, 0, 0, false);
        String d = Common.NumberFormat2(DateTime.GetDayOfMonth((long) Double.parseDouble(now)), 2, 0, 0, false);
        String h = Common.NumberFormat2(DateTime.GetHour((long) Double.parseDouble(now)), 2, 0, 0, false);
        String mm = Common.NumberFormat2(DateTime.GetMinute((long) Double.parseDouble(now)), 2, 0, 0, false);
        m1.Initialize();
        m1.Put("Date", y + m + d);
        m1.Put("Time", h + ":" + mm);
        m1.Put("All", y + m + d + separator + h + ":" + mm);
        return m1;
    }

    /**
     * Turns an eight-digit "yyyymmdd" text into the display order set up by _datumformatservice.
     * Year, month and day go into the array slots named by starter's position fields and are
     * joined with starter's separator. Example: day 0, month 1, year 2 and separator "." turn
     * "YYYYMMDD" into "DD.MM.YYYY". Text shorter than six characters makes substring throw.
     */
    public static String _datumformatieren(String date) throws Exception {
        _datumanzeiger[starter._vardatumposy] = date.substring(0, 4);
        _datumanzeiger[starter._vardatumposm] = date.substring(4, 6);
        _datumanzeiger[starter._vardatumposd] = date.substring(6);
        _datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn
                + _datumanzeiger[2];
        return _datumanzeige;
    }

    /**
     * Takes the same input as _datumformatieren, but the order is fixed to day, month, year
     * whatever the positions in starter; only the separator comes from starter. "YYYYMMDD" becomes
     * "DD<sep>MM<sep>YYYY".
     */
    public static String _datumformatieren_sbw(String date) throws Exception {
        _datumanzeiger[2] = date.substring(0, 4);
        _datumanzeiger[1] = date.substring(4, 6);
        _datumanzeiger[0] = date.substring(6);
        _datumanzeige = _datumanzeiger[0] + starter._vardatumtrenn + _datumanzeiger[1] + starter._vardatumtrenn
                + _datumanzeiger[2];
        return _datumanzeige;
    }

    /**
     * Reads the system date format and stores the separator and the year, month and day slots in
     * starter for _datumformatieren and _testdate. Example "dd.MM.yyyy": the separator "." is the
     * third character and the first part "dd" has length 2, so year goes to slot 2; as the format
     * starts with "d", day is 0 and month 1. Example "yyyy/MM/dd": the first part has length 4, so
     * year is 0; the letter after "yyyy/" is "M", so month is 1 and day 2. Always returns "".
     */
    public static String _datumformatservice() throws Exception {
        byte firstPartLength = 0;
        String dateFormat = DateTime.getDateFormat();
        int i = 1;
        // Find the first "." or "/" separator within the first five characters of the date format
        while (i <= 5) {
            // The separator field is overwritten with each character scanned. If neither "." nor
            // "/" appears in the first five characters, it keeps the fifth character and the
            // positions stay unchanged. A shorter format without a separator makes substring
            // throw.
            starter._vardatumtrenn = dateFormat.substring(i - 1, i);
            if (!starter._vardatumtrenn.equals(".") && !starter._vardatumtrenn.equals("/")) {
                i++;
                continue;
            }
            // Escaped because "." is a regex metacharacter; the split gives the length of the part
            // before the first separator.
            String separatorPattern = "\\" + dateFormat.substring(i - 1, i);
            firstPartLength = (byte) Regex.Split(separatorPattern, DateTime.getDateFormat())[0].length();
            break;
        }
        // Only first-part lengths 2 (day or month first, year last) and 4 (year first) are
        // handled; any other length leaves the positions as they were.
        switch (BA.switchObjectToInt(firstPartLength, (byte) 2, (byte) 4)) {
            case 0: {
                String first = DateTime.getDateFormat().substring(0, 1);
                starter._vardatumposy = 2;
                switch (BA.switchObjectToInt(first.toLowerCase(), "d", "m")) {
                    case 0:
                        starter._vardatumposd = 0;
                        starter._vardatumposm = 1;
                        break;
                    case 1:
                        starter._vardatumposd = 1;
                        starter._vardatumposm = 0;
                        break;
                    default:
                        break;
                }
                break;
            }
            case 1: {
                // Index 5 is the first letter after a four-letter year and its separator.
                String middle = DateTime.getDateFormat().substring(5, 6);
                starter._vardatumposy = 0;
                switch (BA.switchObjectToInt(middle.toLowerCase(), "d", "m")) {
                    case 0:
                        starter._vardatumposd = 1;
                        starter._vardatumposm = 2;
                        break;
                    case 1:
                        starter._vardatumposd = 2;
                        starter._vardatumposm = 1;
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
        return "";
    }

    /**
     * Filters orgList into listView by case-insensitive substring. When ten or fewer entries
     * remain and BergePos.db exists, it adds up to fifteen Berge rows whose Berg or Cmt contains
     * filter, skipping references already listed. With extra true these rows are added as "Berg;
     * Cmt" under a header line; otherwise a single hint line with their count is added. Database
     * errors are logged and the filtered entries stay. Returns "".
     */
    public static String _executelistview_1(String filter, List orgList, ListViewWrapper listView, boolean extra)
            throws Exception {
        String strFilter = "";
        SQL sql = null;
        Common.LogImpl("57405569",
                "Execute List View Main: " + Common.SmartStringFormatter("", filter) + ", "
                + Common.SmartStringFormatter("", Boolean.valueOf(extra)) + "", 0);
        // The list is rebuilt from scratch on every call.
        listView.getItems().Clear();
        for (int z = 0; z <= orgList.getSize() - 1; z++) {
            String str = BA.ObjectToString(orgList.Get(z));
            if (str.toUpperCase().contains(filter.toUpperCase())) {
                listView.getItems().Add(str);
            }
        }
        // Zero to ten entries, an empty result included, trigger the database lookup.
        if (listView.getItems().getSize() <= 10) {
            if (File.Exists(starter._pfad_service, "BergePos.db")) {
                try {
                    if (listView.getItems().getSize() > 0) {
                        // The already listed GMA references are excluded by a NOT LIKE chain built
                        // from their texts, when the list holds any.
                        String gma = _extract_gma(listView.getItems());
                        // _extract_gma returns the rest of a NOT LIKE chain. Two listed entries
                        // "AB/CD-001" and "EF/GH-002" give " AND Berg NOT LIKE '%AB/CD-001%' AND
                        // Berg NOT LIKE '%EF/GH-002%'". This text goes into the query as written,
                        // while filter itself is bound through the ? parameters.
                        strFilter = gma.equals("") ? "" : " AND Berg NOT LIKE '%" + gma;
                    }
                    Common.LogImpl("57405589", "Str Filter: " + strFilter, 0);
                    sql = new SQL();
                    sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                    // All three placeholders receive this same "%filter%" pattern.
                    String likeFilter = "%" + filter + "%";
                    // The same exclusion text follows each of the three LIKE tests. Rows are
                    // grouped by Cmt, sorted by Cmt and capped at 15.
                    String query = "SELECT Berg, Cmt\nFROM Berge\nWHERE Cmt LIKE ? " + Common.SmartStringFormatter("", strFilter)
                            + " \n   Or Berg LIKE ? " + Common.SmartStringFormatter("", strFilter)
                            + " \n   And (Berg, Cmt) Not IN (\n   Select Berg, Cmt\n   FROM Berge\n   WHERE Cmt LIKE ? "
                            + Common.SmartStringFormatter("", strFilter)
                            + ")\n   GROUP by Cmt ORDER BY Cmt ASC LIMIT 15";
                    List l = new List();
                    // Each row is a String array with Berg at index 0 and Cmt at index 1.
                    l.Initialize2(dbutils._executememorytable(sql, query,
                            new String[]{likeFilter, likeFilter, likeFilter}, 0));
                    Common.LogImpl("57405610",
                            "Size von l: " + Common.SmartStringFormatter("", Integer.valueOf(l.getSize())) + "", 0);
                    if (l.getSize() > 0) {
                        if (extra) {
                            listView.getItems().Add("---- folgendes sind \"nur\" GMA usw. ----");
                            for (int z = 0; z <= l.getSize() - 1; z++) {
                                String[] row = (String[]) l.Get(z);
                                listView.getItems()
                                        .Add("" + Common.SmartStringFormatter("", row[0]) + "; "
                                        + Common.SmartStringFormatter("", row[1]) + "");
                            }
                        } else {
                            listView.getItems()
                                    .Add("-> weitere "
                                    + Common.SmartStringFormatter("", Integer.valueOf(l.getSize())) + " von GMA?");
                        }
                    }
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.LogImpl("57405623", BA.ObjectToString(Common.LastException(ba)), 0);
                }
                // Runs whether or not the lookup succeeded.
                sql.Close();
            }
        }
        return "";
    }

    /**
     * Returns the first slash-style reference found anywhere in text, trimmed, or "" when there is
     * none. For example, "at AB/CD-123 today" gives "AB/CD-123".
     */
    public static String _ext_gma_ref(String text) throws Exception {
        String str = "";
        Regex.MatcherWrapper m = Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                text);
        while (m.Find()) {
            str = m.getMatch().trim();
            if (!str.equals("")) {
                break;
            }
        }
        return str;
    }

    /**
     * Runs the same search as _ext_gma_ref with the same pattern and returns the first slash-style
     * reference in text, or "".
     */
    public static String _ext_locator(String firstVal, String text) throws Exception {
        String str = "";
        Regex.MatcherWrapper m = Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                text);
        while (m.Find()) {
            str = m.getMatch().trim();
            if (!str.equals("")) {
                break;
            }
        }
        return str;
    }

    /**
     * Returns the first reference in text that _chk_ref recognizes, or "". The candidates are each
     * ";" part as a whole, followed by its space-separated words. So "Hut AB-01234; XY/ZZ-001"
     * yields "Hut AB-01234", "Hut", "AB-01234" and so on, and returns "AB-01234".
     */
    public static String _ext_ref(String text) throws Exception {
        // Room for 200 candidates.
        String[] a = new String[200];
        // Text that yields more than 200 candidates throws ArrayIndexOutOfBoundsException; unused
        // slots stay "".
        Arrays.fill(a, "");
        int x = 0;
        String[] b = Regex.Split(";", text);
        // Collect every ";"-separated part and each of its space-separated words as candidates
        for (int z = 0; z <= b.length - 1; z++) {
            // The whole part is a candidate before its words, so a part that is itself a reference
            // wins over a word inside it.
            a[x] = b[z].trim();
            x++;
            String[] c = Regex.Split(" ", b[z].trim());
            for (int y = 0; y <= c.length - 1; y++) {
                a[x] = c[y].trim();
                x++;
            }
        }
        String result = "";
        // Only the x filled slots are tested, in the order they were collected.
        for (int z = 0; z <= x - 1; z++) {
            if (!_chk_ref(a[z]).equals("")) {
                result = a[z];
                break;
            }
        }
        return result;
    }

    /**
     * Prefers a slash-style reference anywhere in text, then falls back to the same candidate scan
     * as _ext_ref, with the same 200-candidate limit.
     */
    public static String _ext_ref_f_karte(String text) throws Exception {
        String str = _ext_gma_ref(text);
        if (!str.equals("")) {
            return str;
        }
        String[] a = new String[200];
        Arrays.fill(a, "");
        int x = 0;
        String[] b = Regex.Split(";", text);
        for (int z = 0; z <= b.length - 1; z++) {
            a[x] = b[z].trim();
            x++;
            String[] c = Regex.Split(" ", b[z].trim());
            for (int y = 0; y <= c.length - 1; y++) {
                a[x] = c[y].trim();
                x++;
            }
        }
        String result = "";
        for (int z = 0; z <= x - 1; z++) {
            if (!_chk_ref(a[z]).equals("")) {
                result = a[z];
                break;
            }
        }
        return result;
    }

    /**
     * Collects every recognized reference in text into a map keyed by its _chk_ref label, using
     * the same candidates as _ext_ref. A later candidate with the same label replaces an earlier
     * one, so "AB-01234 CD-05678" ends with WCA mapped to "CD-05678". The same 200-candidate limit
     * applies.
     */
    public static Map _ext_ref_map(String text) throws Exception {
        String[] a = new String[200];
        Arrays.fill(a, "");
        int x = 0;
        String[] c = Regex.Split(";", text);
        Map b = new Map();
        b.Initialize();
        b.Clear();
        for (int z = 0; z <= c.length - 1; z++) {
            a[x] = c[z].trim();
            x++;
            String[] d = Regex.Split(" ", c[z].trim());
            for (int y = 0; y <= d.length - 1; y++) {
                a[x] = d[y].trim();
                x++;
            }
        }
        for (int z = 0; z <= x - 1; z++) {
            String str = _chk_ref(a[z]);
            if (!str.equals("")) {
                b.Put(str, a[z]);
            }
        }
        return b;
    }

    /**
     * Builds the tail of a NOT LIKE chain for use after " AND Berg NOT LIKE '%" in
     * _executelistview_1. It takes the first slash-style reference in each list item. One match
     * "AB/CD-001" gives "AB/CD-001%'", and each further match adds "%' AND Berg NOT LIKE '%"
     * before it. Items without a match are skipped, and no match at all gives "".
     */
    public static String _extract_gma(List list) throws Exception {
        StringBuilderWrapper strOut = new StringBuilderWrapper();
        strOut.Initialize();
        for (int z = 0; z <= list.getSize() - 1; z++) {
            Regex.MatcherWrapper m = Regex.Matcher("([A-Za-z]{1,3}|[A-Za-z]{1,3}\\d{1}|[A-Za-z]{1}\\d{2}|\\d{1}[A-Za-z]{1}\\d{1}|[A-Za-z]{1,2}\\d{1}[A-Za-z]{1}|\\d{1}[A-Za-z]{1})/[A-Za-z]{1,3}-\\d{3,4}",
                    BA.ObjectToString(list.Get(z)));
            while (m.Find()) {
                String str = m.getMatch().trim();
                if (str.equals("")) {
                    continue;
                }
                if (strOut.getLength() > 0) {
                    strOut.Append("%' AND Berg NOT LIKE '%");
                }
                strOut.Append(str);
                // Only the first match of each item is used.
                break;
            }
        }
        // The closing "%'" is added once, after the last reference.
        if (strOut.getLength() > 0) {
            strOut.Append("%'");
        }
        return strOut.ToString();
    }

    /**
     * Takes the current time moved back by the time-zone offset in hours and builds the file name
     * from it. An offset of +2 gives now minus two hours.
     */
    public static String _gendateiname() throws Exception {
        return _gendateiname2((long) (DateTime.getNow() - DateTime.TicksPerHour * DateTime.getTimeZoneOffset()));
    }

    /**
     * Builds the log database file name from the save mode and name format chosen on the setup
     * page: one file per day, week, month or year, or a custom name. Any other spinner index
     * returns "". Month and day are zero-padded but the week number is not, so weekly mode gives
     * "UDXLog_YYYY_W.db" or "UDXLog_W_YYYY.db".
     */
    public static String _gendateiname2(long timestamp) throws Exception {
        String datumName = "";
        String year = BA.NumberToString(DateTime.GetYear(timestamp));
        String month = Common.NumberFormat2(DateTime.GetMonth(timestamp), 2, 0, 0, false);
        String day = Common.NumberFormat2(DateTime.GetDayOfMonth(timestamp), 2, 0, 0, false);
        String weekNumber = BA.NumberToString(_getweekofyear(timestamp));
        // switchObjectToInt maps index 3 to case 0, 2 to 1, 1 to 2, 0 to 3 and 4 to 4.
        switch (BA.switchObjectToInt(main._setuppage._spinnersavemode._getselectedindex(), 3, 2, 1, 0, 4)) {
            case 0:
                // Only the exact format "UDXLog_dd_mm_yyyy" puts the day first; any other
                // selection gives year, month, day.
                switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(),
                        "UDXLog_dd_mm_yyyy")) {
                    case 0:
                        datumName = "UDXLog_" + day + "_" + month + "_" + year + ".db";
                        break;
                    default:
                        datumName = "UDXLog_" + year + "_" + month + "_" + day + ".db";
                        break;
                }
                break;
            case 1:
                switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_ww")) {
                    case 0:
                        datumName = "UDXLog_" + year + "_" + weekNumber + ".db";
                        break;
                    default:
                        datumName = "UDXLog_" + weekNumber + "_" + year + ".db";
                        break;
                }
                break;
            case 2:
                switch (BA.switchObjectToInt(main._setuppage._spn_dateiformat._getselecteditem(), "UDXLog_yyyy_mm")) {
                    case 0:
                        datumName = "UDXLog_" + year + "_" + month + ".db";
                        break;
                    default:
                        datumName = "UDXLog_" + month + "_" + year + ".db";
                        break;
                }
                break;
            case 3:
                datumName = "UDXLog_" + year + ".db";
                break;
            case 4:
                // A custom name is used as typed when it ends in ".db" in any case; otherwise
                // ".db" is appended. An empty field falls back to "UDXLog_Logfile.db".
                if (!main._setuppage._lbl_dateinamein.getText().equals("")) {
                    if (main._setuppage._lbl_dateinamein.getText().toLowerCase().endsWith(".db")) {
                        datumName = main._setuppage._lbl_dateinamein.getText();
                        break;
                    }
                    datumName = main._setuppage._lbl_dateinamein.getText() + ".db";
                    break;
                }
                datumName = "UDXLog_Logfile.db";
                break;
            default:
                break;
        }
        return datumName;
    }

    /**
     * Returns the part of a "/"-separated call that has the shape of a base call, for example
     * "XX/AB1CD/P" gives "AB1CD". Every part is tested and a later match replaces an earlier one,
     * so "AB1CD/EF2GH" gives "EF2GH". No matching part gives "".
     */
    public static String _getcall(String fullCall) throws Exception {
        String call = "";
        String[] parts = Regex.Split("/", fullCall.trim());
        for (int z = 0; z <= parts.length - 1; z++) {
            if (Regex.IsMatch("[A-Za-z]{1,2}\\d{1,2}[A-Za-z]{1,4}", parts[z])
                    || Regex.IsMatch("\\d{1}[A-Za-z]{1}\\d{1}[A-Za-z]{1,4}", parts[z])) {
                call = parts[z];
            }
        }
        return call;
    }

    /**
     * Calls Locale.getDefault().getCountry() through reflection and returns the JVM's default
     * country code, which is "" when the locale has none.
     */
    public static String _getcountry() throws Exception {
        Reflection reflection = new Reflection();
        reflection.Target = reflection.RunStaticMethod("java.util.Locale", "getDefault",
                (Object[]) Common.Null, (String[]) Common.Null);
        return BA.ObjectToString(reflection.RunMethod("getCountry"));
    }

    /**
     * Parses text made of "<field:length>value" entries into a map with lower-cased field names
     * and returns gridsquare, or "" when it is absent. A value runs from ">" to the next "<" and
     * ignores the length, so "<gridsquare:4>AB12 <mode:2>CW" gives "AB12 " with its trailing
     * space. Text before the first "<" is ignored, a repeated field keeps its last value, and a
     * part without ":" makes substring throw.
     */
    public static String _getlocator(String comment) throws Exception {
        Map m = new Map();
        m.Initialize();
        String[] ss = Regex.Split("<", comment);
        for (int z = 1; z <= ss.length - 1; z++) {
            m.Put(ss[z].substring(0, ss[z].indexOf(":")).toLowerCase(), ss[z].substring(ss[z].indexOf(">") + 1));
        }
        return BA.ObjectToString(m.GetDefault("gridsquare", ""));
    }

    /**
     * Uses the same parsing as _getlocator but returns the my_gridsquare field.
     */
    public static String _getmylocator(String comment) throws Exception {
        Map m = new Map();
        m.Initialize();
        String[] ss = Regex.Split("<", comment);
        for (int z = 1; z <= ss.length - 1; z++) {
            m.Put(ss[z].substring(0, ss[z].indexOf(":")).toLowerCase(), ss[z].substring(ss[z].indexOf(">") + 1));
        }
        return BA.ObjectToString(m.GetDefault("my_gridsquare", ""));
    }

    /**
     * Week number where weeks start on Sunday and week 1 is the partial week containing 1 January.
     * GetDayOfWeek counts Sunday as 1, so the offset is the number of days of week 1 that lie
     * before 1 January. Example: when 1 January is a Wednesday the offset is 3, and day of year 5
     * gives floor((4 + 3) / 7) + 1 = 2.
     */
    public static int _getweekofyear(long timestamp) throws Exception {
        int dateOffset = DateTime.GetDayOfWeek(dateutils._setdate(DateTime.GetYear(timestamp), 1, 1)) - 1;
        return (int) (Common.Floor((DateTime.GetDayOfYear(timestamp) - 1 + dateOffset) / 7.0) + 1.0);
    }

    /**
     * Maps an HTTP error text to a localized message by case-insensitive substring, testing in
     * order for SSL handshake, unresolvable host, permission denied and assets folder, with a
     * generic message otherwise. For the first two, position "GPX_DL" gets its own messages
     * preceded by a line break, and any other position gets a shorter variant. The assets-folder
     * case returns a fixed German text.
     */
    public static String _http_err_check(String strError, String errPosition) throws Exception {
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        if (strError.toLowerCase().contains("sslhandshakeexception")) {
            switch (BA.switchObjectToInt(errPosition, "GPX_DL")) {
                case 0:
                    sb.Append("\n");
                    sb.Append(main._loc._localize("txt_err_code_1")).Append("\n");
                    sb.Append(main._loc._localize("txt_err_code_2"));
                    break;
                default:
                    sb.Append(main._loc._localize("txt_err_code_6"));
                    break;
            }
        } else if (strError.toLowerCase().contains("unable to resolve host")) {
            switch (BA.switchObjectToInt(errPosition, "GPX_DL")) {
                case 0:
                    sb.Append("\n");
                    sb.Append(main._loc._localize("txt_err_code_3"));
                    break;
                default:
                    sb.Append(main._loc._localize("txt_err_code_4"));
                    break;
            }
        } else if (strError.toLowerCase().contains("permission denied")) {
            sb.Append(main._loc._localize("txt_err_code_7"));
        } else if (strError.toLowerCase().contains("assets folder")) {
            sb.Append("Assets Folder, keine Schreibrechte");
        } else {
            sb.Append(main._loc._localize("txt_err_code_5"));
        }
        return sb.ToString();
    }

    /**
     * Renders list items as an HTML page. An item is either a String array with the text at index
     * 0 and a marker at index 1, or any other value used as plain text. Items whose trimmed marker
     * is "-" are grouped into one <ul> as <li> entries; other items become "<br>text". Example:
     * ["A","-"], ["B","-"], "C" gives "<ul>\n  <li>A</li>\n  <li>B</li>\n</ul><br>C\n" in the
     * body. An empty list returns "", and text is inserted without escaping.
     */
    public static String _list_to_html(List list, String title) throws Exception {
        Common.LogImpl("511141121", "list_to_html", 0);
        int listOpen = 0;
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        if (list.getSize() > 0) {
            sb.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
                    + Common.SmartStringFormatter("", title) + "</title>\n\t\t</head>\n\t<body>\n");
            for (int z = 0; z <= list.getSize() - 1; z++) {
                String str0 = "";
                String[] str = new String[2];
                Arrays.fill(str, "");
                // Java array class names start with "[", which identifies the String-array form.
                if (Common.GetType(list.Get(z)).startsWith("[")) {
                    String[] org = (String[]) list.Get(z);
                    // A null element, or the text "null" in any case, counts as empty.
                    if (org[0] != null && !org[0].toLowerCase().equals("null")) {
                        str0 = org[0];
                    } else {
                        str[0] = "";
                    }
                    if (org[1] != null && !org[1].toLowerCase().equals("null")) {
                        str[1] = org[1];
                    } else {
                        str[1] = "";
                    }
                } else {
                    str0 = BA.ObjectToString(list.Get(z));
                    str[1] = "";
                }
                str[0] = str0;
                // An item that is not a bullet closes the list opened by earlier bullets.
                if (!str[1].trim().equals("-") && listOpen == 1) {
                    sb.Append("</ul>");
                    listOpen = 0;
                }
                if (str[1] == null) {
                    sb.Append("<br>").Append(str[0]).Append("\n");
                } else {
                    switch (BA.switchObjectToInt(str[1].trim(), "-")) {
                        case 0:
                            if (listOpen == 0) {
                                sb.Append("<ul>").Append("\n");
                            }
                            sb.Append("  <li>" + Common.SmartStringFormatter("", str[0]) + "</li>").Append("\n");
                            listOpen = 1;
                            break;
                        default:
                            sb.Append("<br>").Append(str[0]).Append("\n");
                            break;
                    }
                }
            }
            // Closes a list that is still open after the last item.
            if (listOpen == 1) {
                sb.Append("</ul>").Append("\n");
            }
            sb.Append("</body>").Append("\n");
            sb.Append("</html>");
            Common.LogImpl("511141195", "msgbox_html, Lade html", 0);
            Common.LogImpl("511141196", "HTML zum Anzeigen:", 0);
            Common.LogImpl("511141197", sb.ToString(), 0);
            Common.LogImpl("511141198", "--------------------------------------", 0);
        }
        return sb.ToString();
    }

    /**
     * Measures the height of text wrapped at width in font. It calls the Java method
     * MeasureMultilineTextHeight at the end of this class, passing font, text and width in that
     * method's order.
     */
    public static double _measuremultilinetextheight(JFX.FontWrapper font, double width, String text) throws Exception {
        return BA.ObjectToNumber(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), getObject()))
                .RunMethod("MeasureMultilineTextHeight", new Object[]{font.getObject(), text, width}));
    }

    /**
     * Shows the list msg as HTML in a WebView dialog and returns a wrapper whose result is the
     * button response. Items follow the same array, marker and bullet rules as _list_to_html, but
     * each text first goes through _processtextwithattributes, so only a few inline tags survive.
     * Empty button captions are replaced by a single space. With an empty list no dialog is shown
     * and the sub returns null.
     */
    public static Common.ResumableSubWrapper _msgbox_html(List msg, String title, String pos, String can, String neg,
            String showProg, B4XViewWrapper target) throws Exception {
        ResumableSub_msgbox_html rsub = new ResumableSub_msgbox_html(null, msg, title, pos, can, neg, showProg, target);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_msgbox_html extends BA.ResumableSub {
        servicemodul parent;
        List _msg;
        String _titel;
        String _pos;
        String _can;
        String _neg;
        String _showprog;
        B4XViewWrapper _target;

        public ResumableSub_msgbox_html(servicemodul parent, List msg, String title, String pos, String can,
                String neg, String showProg, B4XViewWrapper target) {
            this.parent = parent;
            _msg = msg;
            _titel = title;
            _pos = pos;
            _can = can;
            _neg = neg;
            _showprog = showProg;
            _target = target;
        }

        /**
         * True while a <ul> is open, so bullets are grouped and either a non-bullet item or the
         * end of the list closes it.
         */
        boolean _vargentable = false;
        StringBuilderWrapper _sbn = null;
        int _i = 0;
        String _toch = "";
        String[] _str = null;
        String[] _org = null;
        b4xdialog _dialog = null;
        B4XViewWrapper _pwv = null;
        Common.ResumableSubWrapper _rs = null;
        int _ret = 0;
        /**
         * Step and upper bound of the loop over msg. They are kept as fields because the loop
         * spans states 22, 71, 24 to 65, and 72.
         */
        int step10;
        int limit10;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("510944513", "msgbox_html", 0);
                        continue;
                    case 1:
                        state = 6;
                        // States 1 to 18 replace each empty caption among pos, neg and can with "
                        // ".
                        if (_pos.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        _pos = " ";
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        if (_neg.equals("")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _neg = " ";
                        continue;
                    case 12:
                        state = 13;
                        continue;
                    case 13:
                        state = 18;
                        if (_can.equals("")) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 18;
                        _can = " ";
                        continue;
                    case 18:
                        state = 19;
                        continue;
                    case 19:
                        state = 70;
                        // An empty list goes straight to state 70 and ends with a null result.
                        if (_msg.getSize() > 0) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 22;
                        _vargentable = false;
                        _sbn = new StringBuilderWrapper();
                        _sbn.Initialize();
                        _sbn.Append("\n<!DOCTYPE html Public \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n   <html>\n\t\t<head>\n\t\t<meta content=\"text/html; charset=UTF-8\" http-equiv=\"content-type\">\n\t\t<title>UDXLog "
                                + Common.SmartStringFormatter("", _titel) + "</title>\n\t\t</head>\n\t<body>\n");
                        continue;
                    case 22:
                        state = 66;
                        step10 = 1;
                        limit10 = _msg.getSize() - 1;
                        _i = 0;
                        // State 71 tests the loop bound and state 72 advances _i and returns to
                        // 71; leaving the loop leads to state 66.
                        state = 71;
                        continue;
                    case 24:
                        state = 25;
                        _toch = "";
                        _str = new String[2];
                        Arrays.fill(_str, "");
                        continue;
                    case 25:
                        state = 46;
                        if (Common.GetType(_msg.Get(_i)).startsWith("[")) {
                            state = 27;
                            continue;
                        }
                        state = 45;
                        continue;
                    case 27:
                        state = 28;
                        _org = (String[]) _msg.Get(_i);
                        continue;
                    case 28:
                        state = 35;
                        // A missing first element leaves _toch empty, so an empty text is still
                        // added for that item.
                        if (_org[0] != null && !_org[0].toLowerCase().equals("null")) {
                            state = 32;
                            continue;
                        }
                        state = 30;
                        continue;
                    case 30:
                        state = 35;
                        _str[0] = "";
                        continue;
                    case 32:
                        state = 35;
                        _toch = _org[0];
                        continue;
                    case 35:
                        state = 36;
                        continue;
                    case 36:
                        state = 43;
                        if (_org[1] != null && !_org[1].toLowerCase().equals("null")) {
                            state = 40;
                            continue;
                        }
                        state = 38;
                        continue;
                    case 38:
                        state = 43;
                        _str[1] = "";
                        continue;
                    case 40:
                        state = 43;
                        _str[1] = _org[1];
                        continue;
                    case 43:
                        state = 46;
                        continue;
                    case 45:
                        state = 46;
                        _toch = BA.ObjectToString(_msg.Get(_i));
                        _str[1] = "";
                        continue;
                    case 46:
                        state = 47;
                        // Both branches meet here; the text is escaped except for the allowed
                        // inline tags.
                        _str[0] = servicemodul._processtextwithattributes(_toch);
                        continue;
                    case 47:
                        state = 50;
                        // Uses the same closing rule as _list_to_html: a non-bullet item ends an
                        // open list.
                        if (!_str[1].trim().equals("-") && _vargentable) {
                            state = 49;
                        }
                        continue;
                    case 49:
                        state = 50;
                        _sbn.Append("</ul>");
                        _vargentable = false;
                        continue;
                    case 50:
                        state = 65;
                        if (_str[1] == null) {
                            state = 52;
                            continue;
                        }
                        state = 54;
                        continue;
                    case 52:
                        state = 65;
                        _sbn.Append("<br>").Append(_str[0]).Append("\n");
                        continue;
                    case 54:
                        state = 55;
                        continue;
                    case 55:
                        state = 64;
                        switch (BA.switchObjectToInt(_str[1].trim(), "-")) {
                            case 0:
                                state = 57;
                                continue;
                            default:
                                state = 63;
                                continue;
                        }
                    case 57:
                        state = 58;
                        continue;
                    case 58:
                        state = 61;
                        if (!_vargentable) {
                            state = 60;
                        }
                        continue;
                    case 60:
                        state = 61;
                        _sbn.Append("<ul>").Append("\n");
                        continue;
                    case 61:
                        state = 64;
                        _sbn.Append("  <li>" + Common.SmartStringFormatter("", _str[0]) + "</li>").Append("\n");
                        _vargentable = true;
                        continue;
                    case 63:
                        state = 64;
                        _sbn.Append("<br>").Append(_str[0]).Append("\n");
                        continue;
                    case 64:
                        state = 65;
                        continue;
                    case 65:
                        state = 72;
                        continue;
                    case 66:
                        state = 69;
                        if (_vargentable) {
                            state = 68;
                        }
                        continue;
                    case 68:
                        state = 69;
                        _sbn.Append("</ul>").Append("\n");
                        _vargentable = false;
                        continue;
                    case 69:
                        state = 70;
                        _sbn.Append("</body>").Append("\n");
                        _sbn.Append("</html>");
                        Common.LogImpl("510944592", "msgbox_html, Lade html", 0);
                        Common.LogImpl("510944593", "HTML zum Anzeigen:", 0);
                        Common.LogImpl("510944594", _sbn.ToString(), 0);
                        Common.LogImpl("510944595", "--------------------------------------", 0);
                        // The dialog is built only after the whole HTML text is complete.
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, _target);
                        _dialog._putattop = true;
                        Common.LogImpl("510944601", "Create Panel und Load Layout", 0);
                        _pwv = B4XViewWrapper.XUI.CreatePanel(ba, "");
                        // Creates a 400×500 panel with the "WebView" layout. The HTML is later
                        // loaded into the shared _webview1 rather than into a view taken from this
                        // panel.
                        _pwv.SetLayoutAnimated(0, 0.0, 0.0, 400.0, 500.0);
                        _pwv.LoadLayout("WebView", ba);
                        Common.LogImpl("510944608", "Show Custom", 0);
                        // Showing returns the wrapper that is awaited below. The button layout and
                        // colours are adjusted after the dialog is already shown.
                        _rs = _dialog._showcustom(_pwv, _pos, _neg, _can);
                        // Puts the positive button at the left edge; the negative button is moved
                        // to x 200 and widened to 200.
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive).setLeft(0.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setLeft(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setWidth(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
                        _dialog._buttonscolor = servicemodul._buttoncolor;
                        _dialog._buttonstextcolor = servicemodul._textcolor;
                        _dialog._buttonsheight = Common.DipToCurrent(30);
                        Common.LogImpl("510944621", "Lade HTML String", 0);
                        servicemodul._webview1.LoadHtml(_sbn.ToString());
                        Common.LogImpl("510944630", "Warte auf Entscheidung", 0);
                        // Suspends until the dialog closes; resume then enters state 73 with the
                        // response in result[0].
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 73;
                        return;
                    case 70:
                        state = -1;
                        continue;
                    case 71:
                        state = 66;
                        if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) {
                            state = 24;
                        }
                        continue;
                    case 72:
                        state = 71;
                        _i = 0 + _i + step10;
                        continue;
                    case 73:
                        state = 70;
                        // Returns the Integer response, one of the XUI DialogResponse values, to
                        // the waiting caller.
                        _ret = (Integer) result[0];
                        Common.ReturnFromResumableSub(this, _ret);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Empty body; the waits in this module pass the event name "complete" and receive their
     * results through resume.
     */
    public static void _complete(int result) throws Exception {}

    /**
     * Shows the ready-made HTML text msg as it is, without escaping, in a 600×500 WebView dialog,
     * and returns a wrapper whose result is the button response. Unlike _msgbox_html, empty
     * captions are passed through unchanged and the dialog is not placed at the top. The negative
     * button is moved only when it has a caption.
     */
    public static Common.ResumableSubWrapper _msgbox_webview(String msg, String title, String pos, String can,
            String neg, String showProg, B4XViewWrapper target) throws Exception {
        ResumableSub_msgbox_WebView rsub = new ResumableSub_msgbox_WebView(null, msg, title, pos, can, neg, showProg,
                target);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_msgbox_WebView extends BA.ResumableSub {
        servicemodul parent;
        String _msg;
        String _titel;
        String _pos;
        String _can;
        String _neg;
        String _showprog;
        B4XViewWrapper _target;

        public ResumableSub_msgbox_WebView(servicemodul parent, String msg, String title, String pos, String can,
                String neg, String showProg, B4XViewWrapper target) {
            this.parent = parent;
            _msg = msg;
            _titel = title;
            _pos = pos;
            _can = can;
            _neg = neg;
            _showprog = showProg;
            _target = target;
        }

        b4xdialog _dialog = null;
        B4XViewWrapper _p = null;
        Common.ResumableSubWrapper _rs = null;
        int _ret = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("511075585", "msgbox_WebView", 0);
                        Common.LogImpl("511075586",
                                "Pos: " + Common.SmartStringFormatter("", _pos) + "\nNeg: "
                                + Common.SmartStringFormatter("", _neg) + "\nCan: "
                                + Common.SmartStringFormatter("", _can) + "", 0);
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, _target);
                        Common.LogImpl("511075595", "Create Panel und Load Layout", 0);
                        _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                        _p.SetLayoutAnimated(0, 0.0, 0.0, 600.0, 500.0);
                        _p.LoadLayout("WebView", ba);
                        Common.LogImpl("511075602", "Show Custom", 0);
                        _rs = _dialog._showcustom(_p, _pos, _neg, _can);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive).setLeft(0.0);
                        continue;
                    case 1:
                        state = 4;
                        // Moves the negative button to x 200 and widens it only when neg is not
                        // empty.
                        if (!_neg.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setLeft(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).setWidth(200.0);
                        _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Negative).SetTextAlignment("CENTER", "LEFT");
                        continue;
                    case 4:
                        state = -1;
                        _dialog._buttonscolor = servicemodul._buttoncolor;
                        _dialog._buttonstextcolor = servicemodul._textcolor;
                        _dialog._buttonsheight = Common.DipToCurrent(30);
                        Common.LogImpl("511075617", "Lade HTML String", 0);
                        servicemodul._webview1.LoadHtml(_msg);
                        Common.LogImpl("511075626", "Warte auf Entscheidung", 0);
                        // Resumes in state 5 with the button response in result[0].
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 5;
                        return;
                    case 5:
                        state = -1;
                        _ret = (Integer) result[0];
                        Common.ReturnFromResumableSub(this, _ret);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows items in a multi-selection list dialog titled title. The wrapper's result is the
     * selected items after OK, or a new empty list after any other response. At least one item
     * must be selected, and each row is resized to 40 dip after the dialog is shown.
     */
    public static Common.ResumableSubWrapper _multilist(List items, String title, B4XViewWrapper target)
            throws Exception {
        ResumableSub_MultiList rsub = new ResumableSub_MultiList(null, items, title, target);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_MultiList extends BA.ResumableSub {
        servicemodul parent;
        List _items;
        String _title;
        B4XViewWrapper _target;

        public ResumableSub_MultiList(servicemodul parent, List items, String title, B4XViewWrapper target) {
            this.parent = parent;
            _items = items;
            _title = title;
            _target = target;
        }

        b4xdialog _dialog = null;
        b4xlisttemplate _options = null;
        Common.ResumableSubWrapper _rs = null;
        int _z = 0;
        int _result = 0;
        List _l = null;
        int step23;
        int limit23;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0: {
                        state = 1;
                        _dialog = new b4xdialog();
                        _dialog._initialize(ba, _target);
                        // Background, buttons, title bar and list rows all take the colours from
                        // _process_globals; pressed rows show red.
                        _dialog._backgroundcolor = servicemodul._bgc;
                        _dialog._putattop = true;
                        _dialog._buttonsheight = Common.DipToCurrent(30);
                        _dialog._buttonscolor = servicemodul._buttoncolor;
                        _dialog._buttonstextcolor = servicemodul._textcolor;
                        _dialog._title = _title;
                        _dialog._titlebartextcolor = servicemodul._textcolor;
                        _options = new b4xlisttemplate();
                        _options._initialize(ba);
                        _options._options = _items;
                        _options._allowmultiselection = true;
                        _options._multiselectionminimum = 1;
                        customlistview listView = _options._customlistview1;
                        listView._defaulttextcolor = servicemodul._textcolor;
                        listView._defaulttextbackgroundcolor = servicemodul._bgc;
                        listView._pressedcolor = B4XViewWrapper.XUI.Color_Red;
                        _options._mbase.setColor(servicemodul._bgc);
                        listView._designerlabel.setAlignment("CENTER_LEFT");
                        listView._sv.setColor(servicemodul._bgc);
                        // Buttons: "OK" as positive, no negative, and "Cancel" as cancel.
                        _rs = _dialog._showtemplate(_options, "OK", "", "Cancel");
                        Common.LogImpl("510879002", BA.NumberToString(_options._customlistview1._getsize()), 0);
                        continue;
                    }
                    case 1:
                        state = 4;
                        step23 = 1;
                        // Loops over every row of the shown list (states 11, 3 and 12) before
                        // waiting; the bound is read once here.
                        limit23 = _options._customlistview1._getsize() - 1;
                        _z = 0;
                        state = 11;
                        continue;
                    case 3:
                        state = 12;
                        _options._customlistview1._resizeitem(_z, Common.DipToCurrent(40));
                        continue;
                    case 4:
                        state = 5;
                        // Resumes in state 13, which stores the response and continues at state 5.
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 13;
                        return;
                    case 5:
                        state = 10;
                        // Only the positive response returns the selection; cancel or closing
                        // returns an empty initialized list.
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 7;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 7:
                        state = 10;
                        Common.LogImpl("510879019", BA.NumberToString(_options._selecteditem.length()), 0);
                        Common.ReturnFromResumableSub(this, _options._selecteditems);
                        return;
                    case 9:
                        state = 10;
                        _l = new List();
                        _l.Initialize();
                        Common.ReturnFromResumableSub(this, _l);
                        return;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 4;
                        if (step23 > 0 && _z <= limit23 || step23 < 0 && _z >= limit23) {
                            state = 3;
                        }
                        continue;
                    case 12:
                        state = 11;
                        _z = 0 + _z + step23;
                        continue;
                    case 13:
                        state = 5;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Creates the shared choosers, dialogs, labels, progress views, WebView, SQL handle and
     * three-slot date array, and sets the dialog colours. It must run before any helper here uses
     * these fields. Running it again replaces them with fresh objects.
     */
    public static String _process_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _fx = new JFX();
        _datumanzeiger = new String[3];
        Arrays.fill(_datumanzeiger, "");
        _datumanzeige = "";
        _fc = new FileChooserWrapper();
        _dc = new DirectoryChooserWrapper();
        _lbl_progdiagspin = new LabelWrapper();
        _cpb = new circularprogressbar();
        _cld_progdiagspin = new b4xdialog();
        _cld_progdiagalt = new b4xdialog();
        _b4xloadingindicator1 = new b4xloadingindicator();
        _lbl_progdiagalt = new LabelWrapper();
        _webview1 = new WebViewWrapper();
        _bgc = B4XViewWrapper.XUI.Color_ARGB(255, 245, 245, 245);
        _buttoncolor = B4XViewWrapper.XUI.Color_LightGray;
        _textcolor = B4XViewWrapper.XUI.Color_Black;
        _sql = new SQL();
        _fold = "";
        _progbar = new ProgressIndicatorWrapper.ProgressBarWrapper();
        _lbl_progdiagbar = new LabelWrapper();
        _cld_progdiagbar = new b4xdialog();
        return "";
    }

    /**
     * Escapes HTML except for a, b, i, u and span tags, opening or closing, which are kept as
     * written, attributes included. For example, "<b>x</b><p>" becomes "<b>x</b>&lt;p&gt;".
     */
    public static String _processtextwithattributes(String html) throws Exception {
        List allowedTags = new List();
        allowedTags.Initialize2(Common.ArrayToList(new String[]{"a", "/a", "b", "/b", "i", "/i", "u", "/u", "span", "/span"}));
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        // Each match is either one complete "<…>" tag (group 1) or a run of text without "<"
        // (group 2). A "<" with no closing ">" matches neither and is dropped, so "a < b" becomes
        // "a  b".
        Regex.MatcherWrapper m = Regex.Matcher("(<[^>]+>)|([^<]+)", html);
        // Keep allowed tags, escape every other tag and all text
        while (m.Find()) {
            if (m.Group(1) != null && !m.Group(1).equals("")) {
                String tag = m.Group(1);
                // The tag name is read after an optional "/" and spaces. "<br/>" gives "br", which
                // is not allowed and is escaped. A tag with no leading name, such as "<!-- x -->",
                // fails this match and is escaped further down.
                Regex.MatcherWrapper tagMatcher = Regex.Matcher("^</?\\s*([a-zA-Z0-9]+)", tag);
                if (tagMatcher.Find()) {
                    String tagName = tagMatcher.Group(1).toLowerCase();
                    String lookupName;
                    // Closing tags are looked up with a leading "/", so "</b>" matches the "/b"
                    // entry.
                    if (tag.startsWith("</")) {
                        lookupName = "/" + tagName;
                    } else {
                        lookupName = tagName;
                    }
                    // Allowed tags are copied as written, attributes included.
                    if (allowedTags.IndexOf(lookupName) > -1) {
                        sb.Append(tag);
                        continue;
                    }
                    sb.Append(tag.replace("<", "&lt;").replace(">", "&gt;"));
                    continue;
                }
                sb.Append(tag.replace("<", "&lt;").replace(">", "&gt;"));
                continue;
            }
            if (m.Group(2) != null && !m.Group(2).equals("")) {
                // Text runs can only contain ">" among the escaped characters, and "&" is left as
                // it is.
                sb.Append(m.Group(2).replace("<", "&lt;").replace(">", "&gt;"));
            }
        }
        return sb.ToString();
    }

    /**
     * Shows the text-only progress dialog with text, or only updates its label when starter's run
     * flag is already set. The dialog is not awaited, so it stays open until _progdiagalt_off. The
     * run flag is set on every path, and the wrapper's result is always true.
     */
    public static Common.ResumableSubWrapper _progdiagalt(String text, B4XViewWrapper target) throws Exception {
        ResumableSub_ProgDiagAlt rsub = new ResumableSub_ProgDiagAlt(null, text, target);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ProgDiagAlt extends BA.ResumableSub {
        servicemodul parent;
        String _text;
        B4XViewWrapper _target;

        public ResumableSub_ProgDiagAlt(servicemodul parent, String text, B4XViewWrapper target) {
            this.parent = parent;
            _text = text;
            _target = target;
        }

        B4XViewWrapper _p = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("510616833", "ProgDiagAlt: " + _text, 0);
                        continue;
                    case 1:
                        state = 10;
                        // With the flag clear, the dialog is opened (states 3 to 7); with the flag
                        // set, it is updated through _progdiagalt_change (state 9).
                        if (!starter._progdialogalt_run) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 7;
                        // The dialog is initialized once, with the target of the first call; later
                        // targets are not used for it.
                        if (!servicemodul._cld_progdiagalt.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        servicemodul._cld_progdiagalt._initialize(ba, _target);
                        continue;
                    case 7:
                        state = 10;
                        _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                        // Creates a 300×150 white panel with the "ProgDiagAlt" layout; the shared
                        // label receives text after the layout is loaded.
                        _p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
                        _p.LoadLayout("ProgDiagAlt", ba);
                        _p.setColor(B4XViewWrapper.XUI.Color_White);
                        servicemodul._lbl_progdiagalt.setText(_text);
                        // There is no wait on the result, so the caller continues while the dialog
                        // stays open.
                        servicemodul._cld_progdiagalt._showcustom(_p, "", "", "");
                        continue;
                    case 9:
                        state = 10;
                        servicemodul._progdiagalt_change(_text, _target);
                        continue;
                    case 10:
                        state = -1;
                        // Set after both branches, so the next call only updates the label.
                        starter._progdialogalt_run = true;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Updates the text progress label. If that throws an exception whose message contains "Object
     * should first be initialized", the run flag is cleared, the dialog is opened again through
     * _progdiagalt, and the sub sleeps 50 ms. Other exceptions are recorded and dropped.
     */
    public static void _progdiagalt_change(String text, B4XViewWrapper target) throws Exception {
        new ResumableSub_ProgDiagAlt_Change(null, text, target).resume(ba, null);
    }

    public static class ResumableSub_ProgDiagAlt_Change extends BA.ResumableSub {
        servicemodul parent;
        String _text;
        B4XViewWrapper _target;

        public ResumableSub_ProgDiagAlt_Change(servicemodul parent, String text, B4XViewWrapper target) {
            this.parent = parent;
            _text = text;
            _target = target;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                // catchState 5 marks the protected step: an exception there is
                                // caught by the outer handler, which continues at state 5.
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                servicemodul._lbl_progdiagalt.setText(_text);
                                continue;
                            case 5:
                                state = 6;
                                // catchState goes back to 0 before the message check. An exception
                                // during the check itself, such as one from a null message, is
                                // therefore thrown to the caller.
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                // The dialog is not shown yet: open it again
                                starter._progdialogalt_run = false;
                                // _progdiagalt sees the cleared flag and opens the dialog instead
                                // of calling back here, so the two do not call each other in a
                                // loop.
                                servicemodul._progdiagalt(_text, _target);
                                // Resumes after 50 ms in state 11, which leads to the end.
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // catchState 0 means the exception came from outside a protected step, so it
                    // is passed on. Otherwise the sub jumps to the handler state with the
                    // exception stored for LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Closes the dialog with the positive result and clears the run flag. If the close fails, the flag stays
     * set.
     */
    public static String _progdiagalt_off() throws Exception {
        Common.LogImpl("510747905", "ProgDiagAlt_Off", 0);
        try {
            _cld_progdiagalt._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            starter._progdialogalt_run = false;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("510747910", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Shows the progress-bar dialog or, when its run flag is set, updates it through
     * _progdiagbar_change. In both cases the label text and bar value are then set again here and
     * the flag is set. The first call opens a 330×100 dialog, and later calls only change the text
     * and value. Returns "".
     */
    public static String _progdiagbar(String text, long value, B4XViewWrapper target) throws Exception {
        Common.LogImpl("510354689", "ProgDiagBar", 0);
        if (!starter._progdialogbar_run) {
            // Initialized once, with the target of the first call.
            if (!_cld_progdiagbar.IsInitialized()) {
                _cld_progdiagbar._initialize(ba, target);
            }
            B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            p.SetLayoutAnimated(0, 0.0, 0.0, 330.0, 100.0);
            p.LoadLayout("ProgDiagBar", ba);
            p.setColor(B4XViewWrapper.XUI.Color_White);
            _cld_progdiagbar._showcustom(p, "", "", "");
        } else {
            _progdiagbar_change(text, value, target);
        }
        // Runs after either branch, so an update writes the label and the value twice.
        _lbl_progdiagbar.setText(text);
        _progbar.setVisible(true);
        _progbar.setProgress(value);
        // Set after opening or updating, so the next call takes the update branch.
        starter._progdialogbar_run = true;
        return "";
    }

    /**
     * Writes text and value into the bar dialog. After the "Object should first be initialized"
     * exception, the run flag is cleared, the dialog is reopened through _progdiagbar, and the sub
     * sleeps 50 ms. Other exceptions are recorded and dropped, as in _progdiagalt_change.
     */
    public static void _progdiagbar_change(String text, long value, B4XViewWrapper target) throws Exception {
        new ResumableSub_ProgDiagBar_Change(null, text, value, target).resume(ba, null);
    }

    public static class ResumableSub_ProgDiagBar_Change extends BA.ResumableSub {
        servicemodul parent;
        String _text;
        long _wert;
        B4XViewWrapper _target;

        public ResumableSub_ProgDiagBar_Change(servicemodul parent, String text, long value, B4XViewWrapper target) {
            this.parent = parent;
            _text = text;
            _wert = value;
            _target = target;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                servicemodul._lbl_progdiagbar.setText(_text);
                                servicemodul._progbar.setProgress(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                starter._progdialogbar_run = false;
                                servicemodul._progdiagbar(_text, _wert, _target);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Closes the bar dialog with the positive response and clears its run flag. If closing throws,
     * the error is logged and the flag stays set.
     */
    public static String _progdiagbar_off() throws Exception {
        try {
            _cld_progdiagbar._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            starter._progdialogbar_run = false;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("510551302", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Sets only the bar value. After the "Object should first be initialized" exception, the run
     * flag is cleared, the dialog is reopened through _progdiagbar with the value cast to long,
     * and the sub sleeps 50 ms. Other exceptions are recorded and dropped.
     */
    public static void _progdiagbar_value(double value, B4XViewWrapper target) throws Exception {
        new ResumableSub_ProgDiagBar_Value(null, value, target).resume(ba, null);
    }

    public static class ResumableSub_ProgDiagBar_Value extends BA.ResumableSub {
        servicemodul parent;
        double _wert;
        B4XViewWrapper _target;

        public ResumableSub_ProgDiagBar_Value(servicemodul parent, double value, B4XViewWrapper target) {
            this.parent = parent;
            _wert = value;
            _target = target;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                servicemodul._progbar.setProgress(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                // Logged each time an exception reaches the handler.
                                Common.LogImpl("510485766", "Catch", 0);
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                starter._progdialogbar_run = false;
                                servicemodul._progdiagbar(servicemodul._lbl_progdiagalt.getText(), (long) _wert,
                                        _target);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Spinner version of _progdiagbar. It opens a 300×150 dialog with the "ProgDiagSpin" layout
     * when its run flag is clear, and otherwise updates through _progdiagspin_change. The label
     * text and _cpb value are then set here in both cases, and the flag is set.
     */
    public static String _progdiagspin(String text, long value, B4XViewWrapper target) throws Exception {
        Common.LogImpl("510092545", "ProgDiagSpin", 0);
        if (!starter._progdialogspin_run) {
            // Initialized once, with the target of the first call.
            if (!_cld_progdiagspin.IsInitialized()) {
                _cld_progdiagspin._initialize(ba, target);
            }
            B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            p.SetLayoutAnimated(0, 0.0, 0.0, 300.0, 150.0);
            p.LoadLayout("ProgDiagSpin", ba);
            p.setColor(B4XViewWrapper.XUI.Color_White);
            _cld_progdiagspin._showcustom(p, "", "", "");
        } else {
            _progdiagspin_change(text, value, target);
        }
        _lbl_progdiagspin.setText(text);
        _cpb._setvalue(value);
        // Set after opening or updating, so the next call takes the update branch.
        starter._progdialogspin_run = true;
        return "";
    }

    /**
     * Writes text and value into the spinner dialog. After the "Object should first be
     * initialized" exception it reopens the dialog through _progdiagspin, as _progdiagbar_change
     * does for the bar.
     */
    public static void _progdiagspin_change(String text, long value, B4XViewWrapper target) throws Exception {
        new ResumableSub_ProgDiagSpin_Change(null, text, value, target).resume(ba, null);
    }

    public static class ResumableSub_ProgDiagSpin_Change extends BA.ResumableSub {
        servicemodul parent;
        String _text;
        long _wert;
        B4XViewWrapper _target;

        public ResumableSub_ProgDiagSpin_Change(servicemodul parent, String text, long value, B4XViewWrapper target) {
            this.parent = parent;
            _text = text;
            _wert = value;
            _target = target;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                servicemodul._lbl_progdiagspin.setText(_text);
                                servicemodul._cpb._setvalue(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                starter._progdialogspin_run = false;
                                servicemodul._progdiagspin(_text, _wert, _target);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Closes the spinner dialog and clears its flag; on failure the error is logged and the flag
     * stays set.
     */
    public static String _progdiagspin_off() throws Exception {
        try {
            _cld_progdiagspin._close(B4XViewWrapper.XUI.DialogResponse_Positive);
            starter._progdialogspin_run = false;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("510289158", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Sets only the spinner value. After the "Object should first be initialized" exception, the
     * flag is cleared and the dialog is reopened through _progdiagspin with this value.
     */
    public static void _progdiagspin_value(byte value, B4XViewWrapper target) throws Exception {
        new ResumableSub_ProgDiagSpin_Value(null, value, target).resume(ba, null);
    }

    public static class ResumableSub_ProgDiagSpin_Value extends BA.ResumableSub {
        servicemodul parent;
        byte _wert;
        B4XViewWrapper _target;

        public ResumableSub_ProgDiagSpin_Value(servicemodul parent, byte value, B4XViewWrapper target) {
            this.parent = parent;
            _wert = value;
            _target = target;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 10;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 10;
                                catchState = 5;
                                servicemodul._cpb._setvalue(_wert);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                continue;
                            case 6:
                                state = 9;
                                if (Common.LastException(ba).getMessage().contains("Object should first be initialized")) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                starter._progdialogspin_run = false;
                                servicemodul._progdiagspin(servicemodul._lbl_progdiagalt.getText(), _wert, _target);
                                Common.Sleep(ba, this, 50);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 9;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Maps a frequency text to a band name such as "40m". It returns "" when the text is empty,
     * not a plain number, or outside every listed range. Whole numbers are read as kHz, so "7074"
     * is 40m. Ranges are inclusive and tested one by one, with the first match winning. Example:
     * "144.300" becomes "144300", which lies in 144000–146000 and gives "2m".
     */
    public static String _qrg_band(String qrg) throws Exception {
        Common.LogImpl("59109505", "qrg_band", 0);
        Common.LogImpl("59109506", "QRG Org: " + qrg, 0);
        if (!qrg.equals("")) {
            // Only digits are accepted, optionally with one decimal point between digits; "14,070"
            // or " 14070" give "".
            if (!Regex.IsMatch("\\d+", qrg) && !Regex.IsMatch("\\d+\\.\\d+", qrg)) {
                return "";
            }
            String k1;
            // "14.070" becomes "14070" when at least two decimals are given
            if (qrg.contains(".")) {
                String[] komp = Regex.Split("\\.", qrg);
                // Only two or more decimals are read as MHz and turned into kHz: "14.07" becomes
                // "14070". "14.5" keeps its point and is compared as 14.5, which matches no band.
                if (komp[1].length() >= 2) {
                    // BigDecimal shifts the decimal point by three places exactly, with no binary
                    // floating-point rounding of the text.
                    k1 = new java.math.BigDecimal(qrg).movePointRight(3).toPlainString();
                } else {
                    k1 = qrg;
                }
            } else {
                k1 = qrg;
            }
            Common.LogImpl("59109521", "QRG 'Such': " + k1, 0);
            // k1 is parsed again for each bound, and every comparison uses the kHz value.
            if (Double.parseDouble(k1) >= 3500.0 && Double.parseDouble(k1) <= 3900.0) {
                return "80m";
            }
            if (Double.parseDouble(k1) >= 5351.0 && Double.parseDouble(k1) <= 5367.0) {
                return "60m";
            }
            if (Double.parseDouble(k1) >= 7000.0 && Double.parseDouble(k1) <= 7200.0) {
                return "40m";
            }
            if (Double.parseDouble(k1) >= 10100.0 && Double.parseDouble(k1) <= 10150.0) {
                return "30m";
            }
            if (Double.parseDouble(k1) >= 14000.0 && Double.parseDouble(k1) <= 14350.0) {
                return "20m";
            }
            if (Double.parseDouble(k1) >= 18068.0 && Double.parseDouble(k1) <= 18168.0) {
                return "17m";
            }
            if (Double.parseDouble(k1) >= 21000.0 && Double.parseDouble(k1) <= 21450.0) {
                return "15m";
            }
            if (Double.parseDouble(k1) >= 24890.0 && Double.parseDouble(k1) <= 24990.0) {
                return "12m";
            }
            if (Double.parseDouble(k1) >= 28000.0 && Double.parseDouble(k1) <= 29700.0) {
                return "10m";
            }
            if (Double.parseDouble(k1) >= 70150.0 && Double.parseDouble(k1) <= 72800.0) {
                return "4m";
            }
            if (Double.parseDouble(k1) >= 50000.0 && Double.parseDouble(k1) <= 51000.0) {
                return "6m";
            }
            if (Double.parseDouble(k1) >= 144000.0 && Double.parseDouble(k1) <= 146000.0) {
                return "2m";
            }
            if (Double.parseDouble(k1) >= 430000.0 && Double.parseDouble(k1) <= 440000.0) {
                return "70cm";
            }
            if (Double.parseDouble(k1) >= 1.26E06 && Double.parseDouble(k1) <= 1.3E06) {
                return "23cm";
            }
            if (Double.parseDouble(k1) >= 2.32E06 && Double.parseDouble(k1) <= 2.45E06) {
                return "13cm";
            }
            if (Double.parseDouble(k1) >= 3.4E06 && Double.parseDouble(k1) <= 3.475E06) {
                return "9cm";
            }
            if (Double.parseDouble(k1) >= 1E07 && Double.parseDouble(k1) <= 1.05E07) {
                return "3cm";
            }
            if (Double.parseDouble(k1) >= 2.4E07 && Double.parseDouble(k1) <= 2.425E07) {
                return "1,2cm";
            }
            if (Double.parseDouble(k1) >= 4.7E07 && Double.parseDouble(k1) <= 4.72E07) {
                return "6mm";
            }
            if (Double.parseDouble(k1) >= 7.55E07 && Double.parseDouble(k1) <= 8.1E07) {
                return "4mm";
            }
            return "";
        }
        return "";
    }

    /**
     * Returns the band shown on the main page: the spinner's value when the spinner is visible,
     * otherwise the band derived from the QRG label through _qrg_band.
     */
    public static String _qrg_band_to_band() throws Exception {
        Common.LogImpl("58912897", "QRG_Band_to_Band", 0);
        if (b4xpages._mainpage()._spinner1.getVisible()) {
            return BA.ObjectToString(b4xpages._mainpage()._spinner1.getValue());
        }
        return _qrg_band(b4xpages._mainpage()._lbl_qrg.getText());
    }

    /**
     * Returns a padded band code for a band name or a frequency. Text containing "m" in any case
     * is taken as a band name ("20m", "70cm", "6mm"); anything else is converted with _qrg_band
     * first. Examples: "20m" gives "14000", "14070" becomes "20m" and gives "14000", and "2m"
     * gives "  144". Bands not in the list, such as "30m", give "".
     */
    public static String _qrg_cbr(String qrg) throws Exception {
        String band;
        if (qrg.toLowerCase().contains("m")) {
            band = qrg;
        } else {
            band = _qrg_band(qrg);
        }
        switch (BA.switchObjectToInt(band, "80m", "40m", "20m", "15m", "10m", "6m", "4m", "2m", "70cm", "23cm", "13cm",
                "9cm", "6cm", "3cm", "1,2cm", "6mm", "4mm")) {
            case 0:
                return " 3500";
            case 1:
                return " 7000";
            case 2:
                return "14000";
            case 3:
                return "21000";
            case 4:
                return "28000";
            case 5:
                return "   50";
            case 6:
                return "   70";
            case 7:
                return "  144";
            case 8:
                return "  432";
            case 9:
                return " 1.2G";
            case 10:
                return " 2.3G";
            case 11:
                return " 3.4G";
            case 12:
                return "  5.7G";
            case 13:
                return "  10G";
            case 14:
                return "  24G";
            case 15:
                return "   47G";
            case 16:
                return "   75G";
            default:
                return "";
        }
    }

    /**
     * Returns a band label such as "144MHz" for bands from 6m upward, given a band name or a
     * frequency as in _qrg_cbr. "2m" gives "144MHz" and "23cm" gives "1,3GHz", while HF bands such
     * as "20m" give "".
     */
    public static String _qrg_edi(String qrg) throws Exception {
        String band;
        if (qrg.toLowerCase().contains("m")) {
            band = qrg;
        } else {
            band = _qrg_band(qrg);
        }
        switch (BA.switchObjectToInt(band, "6m", "4m", "2m", "70cm", "23cm", "13cm", "9cm", "6cm", "3cm", "1,2cm", "6mm",
                "4mm")) {
            case 0:
                return "50MHz";
            case 1:
                return "70MHz";
            case 2:
                return "144MHz";
            case 3:
                return "432MHz";
            case 4:
                return "1,3GHz";
            case 5:
                return "2,3GHz";
            case 6:
                return "3,4GHz";
            case 7:
                return "5,7GHz";
            case 8:
                return "10GHz";
            case 9:
                return "24GHz";
            case 10:
                return "47GHz";
            case 11:
                return "76GHz";
            default:
                return "";
        }
    }

    /**
     * Looks up a frequency in kHz in the inclusive range table and returns the band name of the
     * first matching row, or "". Unlike _qrg_band it does no MHz conversion, so "1840" gives
     * "160m" but "14.070" is read as 14.07 and gives "". Text that is not a number throws
     * NumberFormatException.
     */
    public static String _qrg_to_band(String qrg) throws Exception {
        // Replaced by each table row tested (low, high, name); index 2 is read only after a match.
        String[] xq = new String[2];
        Arrays.fill(xq, "");
        int found = 0;
        List lst = new List();
        lst.Initialize();
        lst.Add(new String[]{"1800", "2000", "160m"});
        lst.Add(new String[]{"3500", "3800", "80m"});
        lst.Add(new String[]{"5351", "5367", "60m"});
        lst.Add(new String[]{"7000", "7200", "40m"});
        lst.Add(new String[]{"10100", "10150", "30m"});
        lst.Add(new String[]{"14000", "14350", "20m"});
        lst.Add(new String[]{"18068", "18168", "17m"});
        lst.Add(new String[]{"21000", "21450", "15m"});
        lst.Add(new String[]{"24890", "24990", "12m"});
        lst.Add(new String[]{"28000", "29700", "10m"});
        lst.Add(new String[]{"50000", "51000", "6m"});
        lst.Add(new String[]{"70150", "72800", "4m"});
        lst.Add(new String[]{"144000", "146000", "2m"});
        lst.Add(new String[]{"430000", "440000", "70cm"});
        lst.Add(new String[]{"1240000", "1300000", "23cm"});
        lst.Add(new String[]{"2320000", "2450000", "13cm"});
        lst.Add(new String[]{"3400000", "3475000", "9cm"});
        lst.Add(new String[]{"5650000", "5850000", "6cm"});
        lst.Add(new String[]{"10000000", "10500000", "3cm"});
        lst.Add(new String[]{"24000000", "24250000", "1,2cm"});
        lst.Add(new String[]{"47000000", "47200000", "6mm"});
        lst.Add(new String[]{"75500000", "81000000", "4mm"});
        for (int z = 0; z <= lst.getSize() - 1; z++) {
            xq = (String[]) lst.Get(z);
            // Bounds are inclusive, and the first row that contains the value wins.
            if (Double.parseDouble(qrg) >= Double.parseDouble(xq[0]) && Double.parseDouble(qrg) <= Double.parseDouble(xq[1])) {
                found = 1;
                break;
            }
        }
        // found stays 0 when no row contains the frequency.
        if (found != 0) {
            return xq[2];
        }
        return "";
    }

    /**
     * Returns the table row {low kHz, high kHz, band name} for a frequency when mode is "qb", or
     * for an exact band name in any other mode. When nothing matches it returns three empty
     * strings. Example: mode "b" with "2m" gives {"144000", "146000", "2m"}.
     */
    public static String[] _qrg_to_range(String mode, String qrgBand) throws Exception {
        Common.LogImpl("58585217", "R:" + mode, 0);
        Common.LogImpl("58585218", "Q:" + qrgBand, 0);
        String[] xq = new String[2];
        Arrays.fill(xq, "");
        int found = 0;
        List lst = new List();
        lst.Initialize();
        lst.Add(new String[]{"1800", "2000", "160m"});
        lst.Add(new String[]{"3500", "3800", "80m"});
        lst.Add(new String[]{"5351", "5367", "60m"});
        lst.Add(new String[]{"7000", "7200", "40m"});
        lst.Add(new String[]{"10100", "10150", "30m"});
        lst.Add(new String[]{"14000", "14350", "20m"});
        lst.Add(new String[]{"18068", "18168", "17m"});
        lst.Add(new String[]{"21000", "21450", "15m"});
        lst.Add(new String[]{"24890", "24990", "12m"});
        lst.Add(new String[]{"28000", "29700", "10m"});
        lst.Add(new String[]{"50000", "51000", "6m"});
        lst.Add(new String[]{"70150", "72800", "4m"});
        lst.Add(new String[]{"144000", "146000", "2m"});
        lst.Add(new String[]{"430000", "440000", "70cm"});
        lst.Add(new String[]{"1240000", "1300000", "23cm"});
        lst.Add(new String[]{"2320000", "2450000", "13cm"});
        lst.Add(new String[]{"3400000", "3475000", "9cm"});
        lst.Add(new String[]{"5650000", "5850000", "6cm"});
        lst.Add(new String[]{"10000000", "10500000", "3cm"});
        lst.Add(new String[]{"24000000", "24250000", "1,2cm"});
        lst.Add(new String[]{"47000000", "47200000", "6mm"});
        lst.Add(new String[]{"75500000", "81000000", "4mm"});
        // "qb": look up by frequency, otherwise by band name
        if (mode.equals("qb")) {
            for (int z = 0; z <= lst.getSize() - 1; z++) {
                xq = (String[]) lst.Get(z);
                if (Double.parseDouble(qrgBand) >= Double.parseDouble(xq[0])
                        && Double.parseDouble(qrgBand) <= Double.parseDouble(xq[1])) {
                    found = 1;
                    break;
                }
            }
        } else {
            for (int z = 0; z <= lst.getSize() - 1; z++) {
                xq = (String[]) lst.Get(z);
                if (qrgBand.equals(xq[2])) {
                    found = 1;
                    break;
                }
            }
        }
        // Without a match, xq still holds the last row tested, so this log shows the 4mm row even
        // though empty strings are returned.
        Common.LogImpl("58585266", xq[0] + "," + xq[1] + "," + xq[2], 0);
        if (found != 0) {
            return xq;
        }
        return new String[]{"", "", ""};
    }

    /**
     * Reads the setup table mapTable from UD_UDX.db in the Service folder and returns its keys
     * with decrypted values as UTF-8 strings. The folder, database and table are created when
     * missing. On any error the message is logged and the keys read so far are returned, possibly
     * none. mapTable is inserted into the SQL text as a table name, so it must be a valid
     * identifier.
     */
    public static Map _readsetupmapencoded(String mapTable) throws Exception {
        Common.LogImpl("511272193", "ReadSetupMapEncoded, Table: " + mapTable, 0);
        // main._systrenner is the path separator placed between the data folder and "Service".
        _fold = File.DirData("UDXLog_Win") + main._systrenner + "Service";
        B4XEncryption aes = new B4XEncryption();
        Map setupMap = new Map();
        setupMap.Initialize();
        setupMap.Clear();
        try {
            if (!File.Exists(File.DirData("UDXLog_Win"), "Service")) {
                File.MakeDir(File.DirData("UDXLog_Win"), "Service");
            }
            if (!File.Exists(_fold, "UD_UDX.db")) {
                Common.LogImpl("511272209", "SetUpFile wird angelegt", 0);
                // The create flag is true only when the file does not exist yet.
                _sql.InitializeSQLite(_fold, "UD_UDX.db", true);
            } else {
                Common.LogImpl("511272212", "Open Setup File", 0);
                _sql.InitializeSQLite(_fold, "UD_UDX.db", false);
            }
            _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + mapTable + " (key TEXT PRIMARY KEY, value BLOB)");
            SQL.ResultSetWrapper rs = _sql.ExecQuery("SELECT key, value FROM " + mapTable);
            while (rs.NextRow()) {
                // Column 1 holds the encrypted value and column 0 the key. The password must match
                // the one _writesetupmapencodet uses; otherwise decryption throws and reading
                // stops in the catch.
                byte[] decrypted = aes.Decrypt(rs.GetBlob2(1), "<ENCRYPTION_PASSWORD>");
                setupMap.Put(rs.GetString2(0), Common.BytesToString(decrypted, 0, decrypted.length, "UTF8"));
            }
            // Reached only when every row was read.
            rs.Close();
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("511272228", "readMap Error: " + BA.ObjectToString(Common.LastException(ba)), 0);
        }
        // Closes the shared handle on both the success path and the error path.
        _sql.Close();
        return setupMap;
    }

    /**
     * Looks up display names for the ";"-separated references and returns lines "REF: name\n". It
     * returns "" when BergePos.db is missing or nothing is found. References containing both "/"
     * and "-" are searched in the Berge table, stopping at the first with an ID. If the text
     * contains "TP", STPW references are then searched in Ref_St of TPSX_Abrechnung.db, stopping
     * at the first station found. Each output line names the last reference examined in its loop.
     */
    public static String _reftoname_2(String references) throws Exception {
        String dbTmp = "";
        String ref = "";
        Common.LogImpl("59830401", "RefToName_2: " + references, 0);
        StringBuilderWrapper strOut = new StringBuilderWrapper();
        strOut.Initialize();
        if (File.Exists(starter._pfad_service, "BergePos.db")) {
            SQL sql = new SQL();
            sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
            String[] refs = Regex.Split(";", references);
            for (int z = 0; z <= refs.length - 1; z++) {
                dbTmp = "";
                ref = refs[z].trim().toUpperCase();
                if (ref.contains("/") && ref.contains("-")) {
                    // LIKE with "%" on both sides also matches longer references that contain ref;
                    // the single-result query returns the first row's value.
                    dbTmp = sql.ExecQuerySingleResult2("SELECT IFNULL(Cmt,'') FROM Berge WHERE Berg LIKE ?",
                            Common.ArrayToList(new Object[]{"%" + ref + "%"}));
                    String tmpStr = sql.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",
                            Common.ArrayToList(new Object[]{"%" + ref + "%"}));
                    Common.LogImpl("59830420",
                            "" + Common.SmartStringFormatter("", Integer.valueOf(z)) + ", "
                            + Common.SmartStringFormatter("", ref) + ", " + Common.SmartStringFormatter("", dbTmp) + ", "
                            + Common.SmartStringFormatter("", tmpStr) + "", 0);
                    try {
                        // No row gives null, which is turned into "" here so the equals tests
                        // below work.
                        if (tmpStr == null) {
                            tmpStr = "";
                        }
                        if (dbTmp == null) {
                            dbTmp = "";
                        }
                    } catch (Exception e) {
                        ba.setLastException(e);
                        Common.LogImpl("59830426", BA.ObjectToString(Common.LastException(ba)), 0);
                    }
                    // A found ID ends the search; otherwise dbTmp keeps the value from the last
                    // reference tried.
                    if (!tmpStr.equals("")) {
                        Common.LogImpl("59830430", "ID Gefunden, verlasse Schleife", 0);
                        break;
                    }
                }
            }
            sql.Close();
            if (!dbTmp.equals("")) {
                strOut.Append(ref).Append(": ").Append(dbTmp).Append("\n");
            }
            String tmpStrTP = "";
            if (references.toUpperCase().contains("TP")) {
                sql.InitializeSQLite(starter._pfad_service, "TPSX_Abrechnung.db", false);
                for (int z = 0; z <= refs.length - 1; z++) {
                    tmpStrTP = "";
                    ref = refs[z].trim().toUpperCase();
                    Common.LogImpl("59830451", "Teste: " + ref, 0);
                    // Only references that _chk_ref labels STPW are looked up.
                    if (_chk_ref(ref).equals("STPW")) {
                        Common.LogImpl("59830453",
                                "SELECT IFNULL((SELECT Station FROM Ref_St WHERE Ref LIKE '"
                                + Common.SmartStringFormatter("", ref) + "'),'')", 0);
                        // IFNULL around the subquery turns a missing station into "".
                        tmpStrTP = sql.ExecQuerySingleResult2(
                                "SELECT IFNULL((SELECT Station FROM Ref_St WHERE Ref LIKE ?),'')",
                                Common.ArrayToList(new Object[]{ref}));
                        Common.LogImpl("59830455", "tmpstrTP: " + tmpStrTP, 0);
                    }
                    // The first station found ends the loop, so ref names that reference in the
                    // output line.
                    if (!tmpStrTP.equals("")) {
                        break;
                    }
                }
                sql.Close();
            }
            try {
                if (tmpStrTP == null) {
                    tmpStrTP = "";
                }
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("59830465", BA.ObjectToString(Common.LastException(ba)), 0);
            }
            if (!tmpStrTP.equals("")) {
                strOut.Append(ref).Append(": ").Append(tmpStrTP).Append("\n");
            }
            try {
                Common.LogImpl("59830477", "R\u00fcckgabe ist: " + strOut.ToString(), 0);
                return strOut.ToString();
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("59830480", "Catch", 0);
                return "";
            }
        }
        return "";
    }

    /**
     * Returns a wrapper whose result is the name text from _reftoname_2. When that text is empty,
     * the reference is first loaded into the database through get_gma_refs._singlereftodb. Only if
     * that reports true is the lookup repeated; otherwise the empty text is returned.
     */
    public static Common.ResumableSubWrapper _reftoname_3(String reference) throws Exception {
        ResumableSub_RefToName_3 rsub = new ResumableSub_RefToName_3(null, reference);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_RefToName_3 extends BA.ResumableSub {
        servicemodul parent;
        String _referenz;

        public ResumableSub_RefToName_3(servicemodul parent, String reference) {
            this.parent = parent;
            _referenz = reference;
        }

        String _tmpreturn = "";
        boolean _r = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("59895937", "RefToName_3: " + _referenz, 0);
                        _tmpreturn = servicemodul._reftoname_2(_referenz);
                        continue;
                    case 1:
                        state = 10;
                        if (_tmpreturn.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Unknown reference: fetch it into the database, then look it up again
                        Common.WaitFor("complete", ba, this, get_gma_refs._singlereftodb(_referenz));
                        state = 11;
                        return;
                    case 4:
                        state = 9;
                        if (_r) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 9;
                        _tmpreturn = servicemodul._reftoname_2(_referenz);
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        Common.LogImpl("59895946", "Ref to Name 3 fertig, rufe Return auf", 0);
                        Common.ReturnFromResumableSub(this, _tmpreturn);
                        return;
                    case 11:
                        state = 4;
                        // Result of _singlereftodb, read as a Boolean.
                        _r = (Boolean) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Builds a new text by replacing each character with its value from starter._mreplace; a
     * character that is not a key becomes "_". A plain letter is therefore kept only if the map
     * lists it as a key. For example, with "ä"→"ae" and "a"→"a" listed, "äa" gives "aea".
     */
    public static String _replace_umlaut(String txt) throws Exception {
        StringBuilderWrapper strOut = new StringBuilderWrapper();
        strOut.Initialize();
        for (int z = 0; z <= txt.length() - 1; z++) {
            String ch = BA.ObjectToString(txt.charAt(z));
            // ch.replace(ch, value) replaces the whole one-character string, so the result is just
            // the mapped value.
            strOut.Append(ch.replace(ch, BA.ObjectToString(starter._mreplace.GetDefault(ch, "_"))));
        }
        return strOut.ToString();
    }

    /**
     * Hides an empty list view; otherwise shows it with a preferred height of 33 per item, at
     * least 50 and at most 300. For example, 1 item gives 50, 5 items give 165, and 10 items give
     * 300 instead of 330. Returns "".
     */
    public static String _setsize_listview(ListViewWrapper listView) throws Exception {
        switch (BA.switchObjectToInt(listView.getItems().getSize(), 0)) {
            case 0:
                listView.setVisible(false);
                break;
            default:
                listView.setVisible(true);
                listView.setPrefHeight(Common.Min(300.0, Common.Max(50, listView.getItems().getSize() * 33)));
                break;
        }
        return "";
    }

    /**
     * Shows news entries newer than the last one the user marked as read. The news databases are
     * copied from the assets into the service folder on each call. Builds whose version text
     * contains "E" use news_E.db and Show_News_E.udx; others use news.db and Show_News.udx. Texts
     * appear in the UI language when the News table has it, else "en", and are shown through
     * _msgbox_html. The negative button stores the highest news number so these entries are not
     * shown again.
     */
    public static void _shownews(B4XViewWrapper target) throws Exception {
        new ResumableSub_ShowNews(null, target).resume(ba, null);
    }

    public static class ResumableSub_ShowNews extends BA.ResumableSub {
        servicemodul parent;
        B4XViewWrapper _target;

        public ResumableSub_ShowNews(servicemodul parent, B4XViewWrapper target) {
            this.parent = parent;
            _target = target;
        }

        SQL _sql_n = null;
        String _varlatest = "";
        String _varversionnews = "";
        String _lang = "";
        Map _lang_m = null;
        List _datenliste_neu = null;
        int _resnews = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.LogImpl("511206657", "====================================", 0);
                                Common.LogImpl("511206658", "News", 0);
                                _sql_n = new SQL();
                                continue;
                            case 1:
                                state = 52;
                                // catchState 51 covers the whole body, so a failed copy, open or
                                // query skips to the log in state 51 and then to the close in
                                // state 52.
                                catchState = 51;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 51;
                                // The copies in the service folder are replaced by the bundled
                                // news files on each call.
                                File.Copy(File.getDirAssets(), "news.db", starter._pfad_service, "news.db");
                                File.Copy(File.getDirAssets(), "news_E.db", starter._pfad_service, "news_E.db");
                                // A value of 0 makes every entry show when no read marker exists
                                // or the marker cannot be read.
                                _varlatest = BA.NumberToString(0);
                                _varversionnews = "";
                                _lang = "";
                                _lang_m = new Map();
                                _lang_m.Initialize();
                                _sql_n = new SQL();
                                continue;
                            case 4:
                                state = 29;
                                if (main._varversion.contains("E")) {
                                    state = 6;
                                    continue;
                                }
                                state = 18;
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 16;
                                if (File.Exists(starter._pfad_service, "Show_News_E.udx")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 15;
                                // catchState 14 covers only the marker read; its handler logs the
                                // error, sets _varlatest to 0 and restores catchState 51.
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                _varlatest = File.ReadString(starter._pfad_service, "Show_News_E.udx");
                                Common.LogImpl("511206679", "varLatest: " + _varlatest, 0);
                                continue;
                            case 14:
                                state = 15;
                                catchState = 51;
                                Common.LogImpl("511206681", "Fehler beim Einlesen von Show_News.udx", 0);
                                _varlatest = BA.NumberToString(0);
                                continue;
                            case 15:
                                state = 16;
                                catchState = 51;
                                continue;
                            case 16:
                                state = 29;
                                _sql_n.InitializeSQLite(starter._pfad_service, "news_E.db", false);
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 28;
                                if (File.Exists(starter._pfad_service, "Show_News.udx")) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                state = 22;
                                continue;
                            case 22:
                                state = 27;
                                catchState = 26;
                                state = 24;
                                continue;
                            case 24:
                                state = 27;
                                catchState = 26;
                                _varlatest = File.ReadString(starter._pfad_service, "Show_News.udx");
                                Common.LogImpl("511206690", "varLatest: " + _varlatest, 0);
                                continue;
                            case 26:
                                state = 27;
                                catchState = 51;
                                Common.LogImpl("511206692", "Fehler beim Einlesen von Show_News.udx", 0);
                                _varlatest = BA.NumberToString(0);
                                continue;
                            case 27:
                                state = 28;
                                catchState = 51;
                                continue;
                            case 28:
                                state = 29;
                                _sql_n.InitializeSQLite(starter._pfad_service, "news.db", false);
                                continue;
                            case 29:
                                state = 30;
                                // The keys of this map are tested for the UI language code to
                                // choose the text column.
                                _lang_m = dbutils._executemap(_sql_n, "SELECT * FROM News", (String[]) Common.Null);
                                continue;
                            case 30:
                                state = 35;
                                if (_lang_m.ContainsKey(main._loc._getlanguage())) {
                                    state = 32;
                                    continue;
                                }
                                state = 34;
                                continue;
                            case 32:
                                state = 35;
                                _lang = main._loc._getlanguage();
                                continue;
                            case 34:
                                state = 35;
                                _lang = "en";
                                continue;
                            case 35:
                                state = 36;
                                _datenliste_neu = new List();
                                _datenliste_neu.Initialize();
                                // _varlatest is inserted into the query as written and compared
                                // with Nummer. Rows come back newest first as [text, Format],
                                // which _msgbox_html reads as text and marker.
                                _datenliste_neu = dbutils._executememorytable(_sql_n,
                                        "SELECT " + _lang + ", Format FROM News WHERE Nummer > " + _varlatest
                                        + " ORDER BY Nummer DESC", (String[]) Common.Null, 0);
                                // Highest news number, stored as read when the user confirms
                                // below.
                                _varversionnews = _sql_n.ExecQuerySingleResult("SELECT MAX(Nummer) FROM News");
                                Common.LogImpl("511206720", "News Latest Version: " + _varversionnews, 0);
                                Common.LogImpl("511206721",
                                        "DatenListe.Size: " + BA.NumberToString(_datenliste_neu.getSize()), 0);
                                continue;
                            case 36:
                                state = 49;
                                if (_datenliste_neu.getSize() > 0) {
                                    state = 38;
                                }
                                continue;
                            case 38:
                                state = 39;
                                // Buttons: "o.K." as positive, no cancel, and a localized "read"
                                // caption as negative.
                                Common.WaitFor("complete", ba, this,
                                        servicemodul._msgbox_html(_datenliste_neu, "News", "o.K.", "",
                                        main._loc._localize("txt_news_gelesen"),
                                        main._loc._localizeparams("txt_Lade_x",
                                        Common.ArrayToList(new Object[]{"News"})), _target));
                                state = 53;
                                return;
                            case 39:
                                state = 48;
                                // negative button ("read"): remember the latest news number
                                if (_resnews == B4XViewWrapper.XUI.DialogResponse_Negative) {
                                    state = 41;
                                }
                                continue;
                            case 41:
                                state = 42;
                                Common.LogImpl("511206728", "schreibe das nicht erneut anzeigen", 0);
                                continue;
                            case 42:
                                state = 47;
                                if (main._varversion.contains("E")) {
                                    state = 44;
                                    continue;
                                }
                                state = 46;
                                continue;
                            case 44:
                                state = 47;
                                File.WriteString(starter._pfad_service, "Show_News_E.udx", _varversionnews);
                                continue;
                            case 46:
                                state = 47;
                                File.WriteString(starter._pfad_service, "Show_News.udx", _varversionnews);
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                state = 49;
                                continue;
                            case 49:
                                state = 52;
                                continue;
                            case 51:
                                state = 52;
                                catchState = 0;
                                Common.LogImpl("511206737", "Fehler bei Copy von News", 0);
                                Common.LogImpl("511206738", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 52:
                                state = -1;
                                catchState = 0;
                                // Reached after normal completion and after the handler in state
                                // 51.
                                _sql_n.Close();
                                continue;
                            case 53:
                                state = 39;
                                _resnews = (Integer) result[0];
                                Common.LogImpl("511206725", "++++++++++++++++++", 0);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Uses the same handler rule as the progress subs: catchState 0 rethrows,
                    // otherwise the sub jumps to the handler state.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Returns a new list with the items of list that also occur in ref, in ref order, followed by
     * the other items of list in their own order. Example: list [c, a, x] with ref [a, b, c] gives
     * [a, c, x]. An item repeated in ref is added once per occurrence, while the second loop adds
     * an item only if it is not already present.
     */
    public static List _sortlistbyref(List list, List ref) throws Exception {
        Map menu = new Map();
        List l = new List();
        menu.Initialize();
        l.Initialize();
        for (int i = 0; i < list.getSize(); i++) {
            // Map keys serve as a membership test; the stored value is "", so Get returns non-null
            // only for keys taken from list.
            menu.Put(list.Get(i), "");
        }
        // Items in reference order first, then the remaining items in list order
        for (int i = 0; i < ref.getSize(); i++) {
            Object item = ref.Get(i);
            if (menu.Get(item) != null) {
                l.Add(item);
            }
        }
        for (int i = 0; i < list.getSize(); i++) {
            Object item = list.Get(i);
            if (l.IndexOf(item) < 0) {
                l.Add(item);
            }
        }
        return l;
    }

    /**
     * Checks a ten-character date text. It must parse, split into three parts at starter's
     * separator, and have a year between 1950 and the current year, and the date must not be in
     * the future. Year, month and day come from the slots set by _datumformatservice; month must
     * be at most 12, and day at most the number of days in that month. Any exception, such as a
     * parse failure or a non-numeric part, gives false.
     */
    public static boolean _testdate(String testingDate) throws Exception {
        Common.LogImpl("58192001", "TestDate", 0);
        Common.LogImpl("58192002",
                "To Test: " + Common.SmartStringFormatter("", testingDate) + ", len "
                + Common.SmartStringFormatter("", Integer.valueOf(testingDate.length())) + "", 0);
        try {
            if (testingDate.length() != 10) {
                return false;
            }
            Common.LogImpl("58192007", "Test Parsen", 0);
            long dt1 = DateTime.DateParse(testingDate);
            // The separator is escaped because "." is a regex metacharacter.
            String[] parts = Regex.Split("\\" + starter._vardatumtrenn, testingDate);
            for (int z = 0; z <= parts.length - 1; z++) {
                Common.LogImpl("58192017", parts[z], 0);
            }
            if (parts.length != 3) {
                return false;
            }
            long year = (long) Double.parseDouble(parts[starter._vardatumposy]);
            long month = (long) Double.parseDouble(parts[starter._vardatumposm]);
            long day = (long) Double.parseDouble(parts[starter._vardatumposd]);
            if (year < 1950L) {
                return false;
            }
            if (year > DateTime.GetYear(DateTime.getNow())) {
                return false;
            }
            if (month > 12L) {
                return false;
            }
            if (day > dateutils._numberofdaysinmonth((int) month, (int) year)) {
                return false;
            }
            if (day > 31L) {
                return false;
            }
            Common.LogImpl("58192036", "in Zukunft?", 0);
            // Compares the parsed ticks with now, so a date later than the current time is
            // rejected.
            if (dt1 > DateTime.getNow()) {
                return false;
            }
            Common.LogImpl("58192039", "alles o.k.", 0);
            return true;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("58192043", "LastException: " + BA.ObjectToString(Common.LastException(ba)), 0);
            return false;
        }
    }

    /**
     * True only for a 24-hour time "hh:mm" with a two-digit hour matching the whole text. "23:59"
     * and "09:05" pass; "9:05" and "24:00" fail.
     */
    public static boolean _testtime(String time) throws Exception {
        if (Regex.IsMatch("(0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]", time)) {
            return true;
        }
        return false;
    }

    /**
     * Parses "<field:length>value" entries into a map with lower-cased field names, the same way
     * as _getlocator. Values run to the next "<", and a part without ":" makes substring throw.
     */
    public static Map _trennadif(String text) throws Exception {
        Map m = new Map();
        m.Initialize();
        String[] qso = Regex.Split("<", text);
        for (int z = 1; z <= qso.length - 1; z++) {
            m.Put(qso[z].substring(0, qso[z].indexOf(":")).toLowerCase(), qso[z].substring(qso[z].indexOf(">") + 1));
        }
        return m;
    }

    /**
     * Turns an ADIF-style comment into readable text: the comment field first, then gridsquare,
     * then every other field in map order. Mode 0 or 1 labels the first two with
     * starter._colnamealias[9] and "Loc: ". Mode 2 drops those labels but keeps "key: " for the
     * rest, and mode 3 or more gives values only. Example, mode 0:
     * "<comment:2>hi<gridsquare:4>AB12<name:1>X" gives "<alias>: hi, Loc: AB12,name: X".
     */
    public static String _trenncomment(String comment, byte mode) throws Exception {
        Map m = new Map();
        StringBuilderWrapper sb = new StringBuilderWrapper();
        m.Initialize();
        sb.Initialize();
        Map mret = _trennadif(comment);
        if (mret.ContainsKey("comment")) {
            if (mode <= 1) {
                sb.Append(starter._colnamealias[9]).Append(": ");
            }
            sb.Append(BA.ObjectToString(mret.Get("comment")));
        }
        if (mret.ContainsKey("gridsquare")) {
            // Uses ", " before the locator but only "," before the other fields.
            if (sb.getLength() > 0) {
                sb.Append(", ");
            }
            if (mode <= 1) {
                sb.Append("Loc: ");
            }
            sb.Append(BA.ObjectToString(mret.Get("gridsquare")));
        }
        for (int z = 0; z <= mret.getSize() - 1; z++) {
            if (!mret.GetKeyAt(z).equals("comment") && !mret.GetKeyAt(z).equals("gridsquare")) {
                if (sb.getLength() > 0) {
                    sb.Append(",");
                }
                if (mode < 3) {
                    sb.Append(BA.ObjectToString(mret.GetKeyAt(z))).Append(": ");
                }
                sb.Append(BA.ObjectToString(mret.GetValueAt(z)));
            }
        }
        return sb.ToString();
    }

    /**
     * Writes mapValues into the setup table mapTable of UD_UDX.db, encrypting each value from its
     * UTF-8 bytes. The folder, database and table are created when missing. A key already present
     * is deleted and inserted again, so its stored value is replaced. Exceptions are not caught
     * here and reach the caller. Returns "".
     */
    public static String _writesetupmapencodet(String mapTable, Map mapValues) throws Exception {
        Common.LogImpl("511337729", "WriteSetupMapEncodet", 0);
        _fold = File.DirData("UDXLog_Win") + main._systrenner + "Service";
        Common.LogImpl("511337733", "Folder: " + _fold, 0);
        Common.LogImpl("511337734", "Map: " + mapTable, 0);
        B4XEncryption aes = new B4XEncryption();
        if (!File.Exists(File.DirData("UDXLog_Win"), "Service")) {
            File.MakeDir(File.DirData("UDXLog_Win"), "Service");
        }
        if (!File.Exists(_fold, "UD_UDX.db")) {
            Common.LogImpl("511337745", "SetUpFile wird angelegt", 0);
            _sql.InitializeSQLite(_fold, "UD_UDX.db", true);
        } else {
            Common.LogImpl("511337748", "Open Setup File", 0);
            _sql.InitializeSQLite(_fold, "UD_UDX.db", false);
        }
        _sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS " + mapTable + " (key TEXT PRIMARY KEY, value BLOB)");
        BA.IterableList keys = mapValues.Keys();
        int size = keys.getSize();
        for (int i = 0; i < size; i++) {
            String key = BA.ObjectToString(keys.Get(i));
            // Uses the same password as _readsetupmapencoded so the stored blobs can be read back.
            byte[] encrypted = aes.Encrypt(BA.ObjectToString(mapValues.Get(key)).getBytes("UTF8"), "<ENCRYPTION_PASSWORD>");
            // Delete followed by insert replaces the row for key, which is the table's primary
            // key.
            _sql.ExecNonQuery2("DELETE FROM " + mapTable + " WHERE key = ?", Common.ArrayToList(new Object[]{key}));
            _sql.ExecNonQuery2("INSERT INTO " + mapTable + " VALUES(?, ?)", Common.ArrayToList(new Object[]{key, encrypted}));
        }
        // Closes the shared handle after all keys are written.
        _sql.Close();
        return "";
    }

    // Calls the internal JavaFX text measurement helper via reflection
    public static double MeasureMultilineTextHeight(Font font, String text, double width) throws Exception {
        // getDeclaredMethod also finds non-public methods. The lookup throws
        // ClassNotFoundException or NoSuchMethodException when the runtime lacks this internal
        // class or signature.
        Method method = Class.forName("com.sun.javafx.scene.control.skin.Utils")
                .getDeclaredMethod("computeTextHeight", Font.class, String.class, double.class, TextBoundsType.class);
        // Allows invoking the method even though it is not part of the public API.
        method.setAccessible(true);
        // Static call, so the target is null; the LOGICAL_VERTICAL_CENTER bounds type is passed,
        // and the boxed Double result is unboxed.
        return (Double) method.invoke(null, font, text, width, TextBoundsType.LOGICAL_VERTICAL_CENTER);
    }
}
