/*
 * Runs a keypad calculator whose state is the formula text in show_input_tv, the result text in
 * contentBox, the isCaculat flag, and a history list whose last entry is the row being edited.
 * Every key lands in onClick, and digit, sign, bracket, point and percent keys go through
 * changeVal, which appends to the formula and mirrors both texts into the last history entry. The
 * equals key passes the formula to calculate, which collapses each bracket pair with a character
 * stack and sends bracket-free text to calculateWithoutBrackets. That method picks one operator by
 * precedence, cuts out its operands with findSimpleExpression, evaluates them in simpleCalculate
 * and splices the result back, repeating until one number remains.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.toolbox.adapter.CalculatorAdapter;
import com.melnelin.qcf.mjhz.toolbox.bean.HistoryResult;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Implements View.OnClickListener so initClickEvent can register this activity as the one listener
 * for every keypad button.
 */
public class CalculatorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.one_btn)
    Button btn_one;
    @BindView(R.id.two_btn)
    Button btn_two;
    @BindView(R.id.three_btn)
    Button btn_three;
    @BindView(R.id.four_btn)
    Button btn_four;
    @BindView(R.id.five_btn)
    Button btn_five;
    @BindView(R.id.six_btn)
    Button btn_six;
    @BindView(R.id.seven_btn)
    Button btn_seven;
    @BindView(R.id.eight_btn)
    Button btn_eight;
    @BindView(R.id.nine_btn)
    Button btn_nine;
    @BindView(R.id.zero_btn)
    Button btn_zero;
    @BindView(R.id.equal_btn)
    Button btn_equal;
    @BindView(R.id.add_btn)
    Button btn_add;
    @BindView(R.id.sub_btn)
    Button btn_subtract;
    @BindView(R.id.multiply_btn)
    Button btn_multiply;
    @BindView(R.id.divide_btn)
    Button btn_divide;
    @BindView(R.id.percent)
    Button btn_aliquot;
    @BindView(R.id.point_btn)
    Button btn_point;
    @BindView(R.id.show_input_tv)
    TextView show_input_tv;
    @BindView(R.id.del_btn)
    Button btn_c;
    @BindView(R.id.content_box)
    TextView contentBox;
    @BindView(R.id.c_btn)
    Button btn_ce;
    @BindView(R.id.btn_leftBracket)
    Button btn_leftBracket;
    @BindView(R.id.btn_rightBracket)
    Button btn_rightBracket;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rc)
    RecyclerView recyclerView;
    // 判断当前显示内容是否已经计算过结果
    private boolean isCaculat = false;
    /**
     * Shares the historyResults list. setData is called after each change, and gets true only
     * after a successful calculation.
     */
    private CalculatorAdapter adapter;
    /**
     * The last entry is always the row being edited. initView adds the first one and nothing here
     * removes entries, so get(size() - 1) does not fail.
     */
    private ArrayList<HistoryResult> historyResults = new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_calculator;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Seeds the first row, so changeVal and the equals key have an entry to write into from
        // the first key press.
        historyResults.add(new HistoryResult());
        initRecycle();
        initClickEvent();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void initRecycle(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter is built on the same list object that later setData calls pass back to it.
        adapter = new CalculatorAdapter(this,historyResults);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_btn:
                changeVal("1");
                break;
            case R.id.two_btn:
                changeVal("2");
                break;
            case R.id.three_btn:
                changeVal("3");
                break;
            case R.id.four_btn:
                changeVal("4");
                break;
            case R.id.five_btn:
                changeVal("5");
                break;
            case R.id.six_btn:
                changeVal("6");
                break;
            case R.id.seven_btn:
                changeVal("7");
                break;
            case R.id.eight_btn:
                changeVal("8");
                break;
            case R.id.nine_btn:
                changeVal("9");
                break;
            case R.id.zero_btn:
                changeVal("0");
                break;
            case R.id.percent:
                // 百分号：先处理末位运算符，再追加
                String lastPercent = show_input_tv.getText().toString().substring(show_input_tv.getText().toString().length() - 1, show_input_tv.getText().toString().length());
                String lastpercentTv = show_input_tv.getText().toString();
                show_input_tv.setText(dropTrailingSigns(lastPercent, lastpercentTv));
                changeVal("%");
                break;
            case R.id.divide_btn:
                // 除号：先处理末位运算符，再追加
                if (show_input_tv.getText().toString().length()>1) {
                    String lastdivide = show_input_tv.getText().toString().substring(show_input_tv.getText().toString().length() - 1, show_input_tv.getText().toString().length());
                    String divideContent = show_input_tv.getText().toString();
                    show_input_tv.setText(dropTrailingSigns(lastdivide, divideContent));
                }
                changeVal("÷");
                break;
            case R.id.multiply_btn:
                // 乘号：先处理末位运算符，再追加
                if (show_input_tv.getText().toString().length()>1){
                    String lastmulti = show_input_tv.getText().toString().substring(show_input_tv.getText().toString().length() - 1, show_input_tv.getText().toString().length());
                    String lastmultContent = show_input_tv.getText().toString();
                    show_input_tv.setText(dropTrailingSigns(lastmulti, lastmultContent));
                }
                changeVal("×");
                break;
            case R.id.add_btn:
                // 加号：先处理末位运算符，再追加
                if (show_input_tv.getText().toString().length()>1){
                    String lastadd = show_input_tv.getText().toString().substring(show_input_tv.getText().toString().length() - 1, show_input_tv.getText().toString().length());
                    String lastaddContent = show_input_tv.getText().toString();
                    show_input_tv.setText(dropTrailingSigns(lastadd, lastaddContent));
                }
                changeVal("＋");
                break;
            case R.id.sub_btn:
                // 减号：先处理末位运算符，再追加
                if (show_input_tv.getText().toString().length()>1){
                    String lastsub = show_input_tv.getText().toString().substring(show_input_tv.getText().toString().length() - 1, show_input_tv.getText().toString().length());
                    String lastsubContent = show_input_tv.getText().toString();
                    show_input_tv.setText(dropTrailingSigns(lastsub, lastsubContent));
                }
                changeVal("－");
                break;
            case R.id.btn_leftBracket:
                // 增加左括号
                changeVal("(");
                break;
            case R.id.btn_rightBracket:
                // 增加右括号
                changeVal(")");
                break;
            case R.id.point_btn:
                // 增加点号
                changeVal(".");
                break;
            case R.id.equal_btn:
                // 等号：计算表达式
                if (isCaculat) { // 已经计算过则不再计算
                    return;
                }
                // An empty formula becomes "0", which then evaluates to 0.0.
                if (show_input_tv.getText().toString().length() < 1) {
                    show_input_tv.setText("0");
                    contentBox.setText("0");
                    contentBox.setTextColor(Color.BLACK);
                    show_input_tv.setTextColor(Color.GRAY);
                    show_input_tv.setTextSize(20);
                    contentBox.setTextSize(36);
                }
                // Formulas over 50 characters are refused before parsing, and the current history
                // row keeps its text.
                if (show_input_tv.getText().toString().length() > 50) {
                    Toast.makeText(this, "计算式过长，无法计算！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    try {
                        // Any parse or stack error (unbalanced brackets, stray signs, "5%3") ends
                        // up in the catch below and only shows a toast.
                        double result = calculate(show_input_tv.getText().toString());
                        // Double.toString formats the value, so "2×(3＋4)" shows "=14.0".
                        contentBox.setText("=" + result);
                        contentBox.setTextColor(Color.BLACK);
                        show_input_tv.setTextColor(Color.GRAY);
                        show_input_tv.setTextSize(20);
                        contentBox.setTextSize(36);
                        isCaculat = true;//计算过了
                        // On success the formula and the "=" result are stored on the current row.
                        // On failure the row keeps what changeVal last wrote and isCaculat stays
                        // false, so the formula can still be edited.
                        historyResults.get(historyResults.size()-1).setFormula(show_input_tv.getText().toString());
                        historyResults.get(historyResults.size()-1).setResult(contentBox.getText().toString());
                        adapter.setData(historyResults,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "您输入的表达式有误！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after both success and failure, keeping the newest row in view.
                recyclerView.scrollToPosition(historyResults.size()-1);
                break;
            case R.id.del_btn:
                funC();
                break;
            case R.id.c_btn:
                funClearAll();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * initClickEvent 监听事件
     */
    private void initClickEvent() {
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        btn_aliquot.setOnClickListener(this);
        btn_divide.setOnClickListener(this);
        btn_multiply.setOnClickListener(this);
        btn_subtract.setOnClickListener(this);
        btn_point.setOnClickListener(this);
        btn_equal.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_c.setOnClickListener(this);
        btn_ce.setOnClickListener(this);
        btn_rightBracket.setOnClickListener(this);
        btn_leftBracket.setOnClickListener(this);
    }

    /**
     * 判断末位是否为运算符进行截取
     * @param lastChar  末位字符
     * @param text      显示界面的 text 值
     * @return  去掉末尾运算符后的 text 值
     */
    private String dropTrailingSigns(String lastChar, String text) {
        // Strips the keypad's full-width ＋ － × ÷, so a sign key pressed after a sign replaces it.
        if (lastChar.equals("＋") || lastChar.equals("－") || lastChar.equals("×") || lastChar.equals("÷")) {
            text = text.substring(0, text.length() - 1);
            // Recurses so several trailing signs are all removed; a text made only of such signs
            // would shrink to empty and then throw on substring.
            return dropTrailingSigns(text.substring(text.length() - 1, text.length()), text);
        } else {
            return text;
        }
    }
    /**
     * Appends one key's text to the formula and refreshes the current history row.
     */
    private void changeVal(String str) {
        // After a result, the next key starts a fresh row and resets both texts to "0". It also
        // swaps sizes and colours back, so the formula is large and black and the result small and
        // grey.
        if (isCaculat){
            historyResults.add(new HistoryResult());
            isCaculat = false;
            show_input_tv.setText("0");
            contentBox.setText("0");
            show_input_tv.setTextSize(36);
            contentBox.setTextSize(20);
            contentBox.setTextColor(Color.GRAY);
            show_input_tv.setTextColor(getResources().getColor(R.color.black));
        }
        if (show_input_tv.getText().toString().length() < 1) {
            show_input_tv.setText("0");
        }
        // A lone "0" is replaced instead of prefixed, so pressing 5 shows "5", not "05"; this also
        // happens for ".", giving ".5". A sign keeps it, giving "0＋".
        if (show_input_tv.getText().toString().equals("0") && !"＋－×÷".contains(str)) {
            show_input_tv.setText("");
        }
        String frontStr = show_input_tv.getText().toString();
        show_input_tv.setText(frontStr + str);
        // Every key press copies the current formula and result text into the last row, so the
        // list follows typing as it happens.
        historyResults.get(historyResults.size()-1).setFormula(show_input_tv.getText().toString());
        historyResults.get(historyResults.size()-1).setResult(contentBox.getText().toString());
        recyclerView.scrollToPosition(historyResults.size()-1);
        adapter.setData(historyResults,false);
    }
    /**
     * 删除按键 需要判断字符长度
     */
    private void funC() {
        // After a result the edit goes to a new row, so the finished one is kept.
        if (isCaculat) {
            historyResults.add(new HistoryResult());
            isCaculat = false;
        }
        // Unlike changeVal, this does not reset the formula after a result. The new row therefore
        // starts from the previous formula minus its last character.
        String deleteEd = show_input_tv.getText().toString();
        // Text of one character is replaced by "0" rather than left empty.
        if (deleteEd.length() > 1) {
            deleteEd = deleteEd.substring(0, deleteEd.length() - 1);
            show_input_tv.setText(deleteEd);
            if (deleteEd.length() < 1) {
                show_input_tv.setText("0");
            }
        } else {
            show_input_tv.setText("0");
            contentBox.setTextColor(getResources().getColor(R.color.black));
        }
        historyResults.get(historyResults.size()-1).setFormula(show_input_tv.getText().toString());
        historyResults.get(historyResults.size()-1).setResult(contentBox.getText().toString());
        adapter.setData(historyResults,false);
    }

    /**
     * c清除按键 置零
     */
    private void funClearAll() {
        // Clears only the current row; the result text and older history entries are kept. After a
        // result the cleared row is a new one, so the finished one is kept.
        if (isCaculat) {
            historyResults.add(new HistoryResult());
            isCaculat = false;
        }
        show_input_tv.setText("0");
        contentBox.setTextColor(getResources().getColor(R.color.black));
        historyResults.get(historyResults.size()-1).setFormula(show_input_tv.getText().toString());
        historyResults.get(historyResults.size()-1).setResult(contentBox.getText().toString());
        adapter.setData(historyResults,false);
    }

    /**
     * calculate 计算：先算括号内，再算整体
     */
    private double calculate(String caculateStr) throws Exception {
        // Characters are pushed one at a time. A ')' evaluates everything back to the nearest '(',
        // so nested brackets resolve innermost first.
        Stack<Character> stack = new Stack<>();
        for (char item : caculateStr.toCharArray()) {
            if (item == ')') {
                StringBuffer temp = new StringBuffer("");
                // With no '(' left on the stack, peek throws EmptyStackException, which the equals
                // handler catches.
                while (stack.peek() != '(') {
                    temp.append(stack.pop());
                }
                // Discards the matching '(' so it does not reach the outer text.
                stack.pop();
                // Popping yields the inner text backwards, hence the reverse. For "2×(3＋4)" the
                // pops give "4＋3", which reverses to "3＋4" and evaluates to 7.0.
                double tempResult = calculateWithoutBrackets(temp.reverse().toString());
                String result = Double.toString(tempResult);
                // The value goes back as separate characters, '7', '.', '0', so the outer text
                // becomes "2×7.0". A negative value keeps Double.toString's ASCII '-', which no
                // sign check matches, so it is parsed as part of the number.
                char[] cs = result.toCharArray();
                for (char ch : cs) {
                    stack.push(ch);
                }
            } else {
                //当前字符不是右括号时入栈
                stack.push(item);
            }

        }
        StringBuffer strBuffer = new StringBuffer("");
        // Stack iterates from bottom to top, so the characters come out in their original order.
        // An unmatched '(' stays in the text and makes parseNumber throw.
        for (Character item : stack) {
            strBuffer.append(item.charValue());
        }
        String finalStr = strBuffer.toString();
        return calculateWithoutBrackets(finalStr);
    }

    /**
     * 计算不含括号的表达式
     */
    private double calculateWithoutBrackets(String caculateStr) throws Exception {
        // Rejects ＋ or － written directly next to × or ÷, such as "3×－2". Adjacent ＋ and － pairs
        // are not checked here.
        if (caculateStr.contains("＋×") || caculateStr.contains("－×") || caculateStr.contains("×＋") || caculateStr.contains("×－") ||
                caculateStr.contains("＋÷") || caculateStr.contains("－÷") || caculateStr.contains("÷＋") || caculateStr.contains("÷－")) {
            throw new Exception("计算错误！");
        }
        // indexOf finds the leftmost occurrence of each sign. Each pass below evaluates exactly
        // one operation and recurses on the shorter text.
        int multiSignLocation = caculateStr.indexOf("×");
        int divideSignLocation = caculateStr.indexOf("÷");
        int additionSignLocation = caculateStr.indexOf("＋");
        int subtractionSignLocation = caculateStr.indexOf("－");
        // With no operator left the text must be one number, optionally ending in '%';
        // parseNumber throws on anything else.
        if (multiSignLocation == -1 && divideSignLocation == -1 && additionSignLocation == -1 && subtractionSignLocation == -1) {
            return parseNumber(caculateStr);
        }
        if (multiSignLocation != -1) {
            // × is taken when there is no ÷ or the ÷ lies further right, so × and ÷ run left to
            // right before any ＋ or －. For example, "8÷2×2" gives "4.0×2" and then 8.0.
            if (divideSignLocation == -1 || multiSignLocation < divideSignLocation) {
                String simpleExpression = findSimpleExpression(caculateStr, multiSignLocation);
                double simpleResult = simpleCalculate(simpleExpression);
                String simpleResultStr = Double.toString(simpleResult);
                // The operand pair is replaced by its result in the text, so "1＋2×3" becomes
                // "1＋6.0" for the next pass.
                String newExpression = caculateStr.replaceFirst(simpleExpression, simpleResultStr);
                return calculateWithoutBrackets(newExpression);
            }
        }
        if (divideSignLocation != -1) {
            if (multiSignLocation == -1 || divideSignLocation < multiSignLocation) {
                String simpleExpression = findSimpleExpression(caculateStr, divideSignLocation);
                double simpleResult = simpleCalculate(simpleExpression);
                String simpleResultStr = Double.toString(simpleResult);
                String newExpression = caculateStr.replaceFirst(simpleExpression, simpleResultStr);
                return calculateWithoutBrackets(newExpression);
            }
        }
        if (additionSignLocation != -1) {
            // ＋ and － follow the same leftmost-first rule. "8－2＋1" takes － first, giving "6.0＋1"
            // and then 7.0.
            if (subtractionSignLocation == -1 || additionSignLocation < subtractionSignLocation) {
                String simpleExpression = findSimpleExpression(caculateStr, additionSignLocation);
                double simpleResult = simpleCalculate(simpleExpression);
                String simpleResultStr = Double.toString(simpleResult);
                String newExpression = caculateStr.replaceFirst(simpleExpression, simpleResultStr);
                return calculateWithoutBrackets(newExpression);
            }
        }
        if (subtractionSignLocation != -1) {
            if (additionSignLocation == -1 || subtractionSignLocation < additionSignLocation) {
                String simpleExpression = findSimpleExpression(caculateStr, subtractionSignLocation);
                double simpleResult = simpleCalculate(simpleExpression);
                String simpleResultStr = Double.toString(simpleResult);
                String newExpression = caculateStr.replaceFirst(simpleExpression, simpleResultStr);
                return calculateWithoutBrackets(newExpression);
            }
        }
        throw new Exception("计算错误！");
    }

    /**
     * findSimpleExpression 根据运算符位置截取其两侧的简单表达式
     */
    private String findSimpleExpression(String expression, int signLocation) {
        // Moves start leftwards and end rightwards from the sign until each meets another sign or
        // the edge of the text. For "1＋2×3＋4" with × at index 3, start stops at 2 and end at 5,
        // giving "2×3".
        int start = signLocation;
        int end = signLocation;
        boolean startReady = false;
        boolean endReady = false;
        while (startReady == false || endReady == false) {
            if (startReady == false) {
                start = start - 1;
            }
            if (endReady == false) {
                end = end + 1;
            }
            // At index 0 the first character is kept. Otherwise start moves one right, past the
            // sign it stopped on, so that sign is excluded.
            if ((start == 0 || expression.charAt(start) == '＋' || expression.charAt(start) == '－' || expression.charAt(start) == '×' || expression.charAt(start) == '÷')) {
                if (start != 0) {
                    start++;
                }
                startReady = true;
            }
            // end stops on the next sign or at the text's length; substring excludes that index.
            if ((end == expression.length() || expression.charAt(end) == '＋' || expression.charAt(end) == '－' || expression.charAt(end) == '×' || expression.charAt(end) == '÷')) {
                endReady = true;
            }
        }
        return expression.substring(start, end);
    }

    /**
     * simpleCalculate 直接计算
     */
    private double simpleCalculate(String expression) {
        // Checks ＋ then －, ×, ÷ in that order and splits at the first such sign; a leading sign
        // leaves an empty left operand and parseNumber throws.
        String operator = "";
        String a;
        String b;
        double tempResult = 0;
        if (expression.indexOf("＋") != -1) {
            a = expression.substring(0, expression.indexOf("＋"));
            b = expression.substring(expression.indexOf("＋") + 1);
            operator = "＋";
        } else if (expression.indexOf("－") != -1) {
            a = expression.substring(0, expression.indexOf("－"));
            b = expression.substring(expression.indexOf("－") + 1);
            operator = "－";
        } else if (expression.indexOf("×") != -1) {
            a = expression.substring(0, expression.indexOf("×"));
            b = expression.substring(expression.indexOf("×") + 1);
            operator = "×";
        } else if (expression.indexOf("÷") != -1) {
            a = expression.substring(0, expression.indexOf("÷"));
            b = expression.substring(expression.indexOf("÷") + 1);
            operator = "÷";
        } else {
            // Leaves operator empty, so the switch matches nothing and 0 is returned.
            // findSimpleExpression always returns text that includes the sign it was given, so
            // callers never reach this.
            a = "";
            b = "";
        }
        switch (operator) {
            case "＋":
                tempResult = parseNumber(a) + parseNumber(b);
                break;
            case "－":
                tempResult = parseNumber(a) - parseNumber(b);
                break;
            case "×":
                tempResult = parseNumber(a) * parseNumber(b);
                break;
            case "÷":
                // Division by zero follows double rules and gives Infinity or NaN instead of
                // throwing, so 1÷0 shows "=Infinity".
                tempResult = parseNumber(a) / parseNumber(b);
                break;
        }
        return tempResult;
    }

    /**
     * parseNumber 解析数字，末尾的 % 表示除以 100：“50%” 为 0.5
     */
    private double parseNumber(String number) {
        // Double.parseDouble throws NumberFormatException on an empty operand or on text that
        // still holds a '('. The equals handler turns that into a toast.
        if (number.endsWith("%")) {
            return Double.parseDouble(number.substring(0, number.length() - 1)) / 100;
        }
        return Double.parseDouble(number);
    }
}
