/*
 * Shows one month's statistics for spending (type 1), income (type 2) or a third category (type
 * 3), drawn from a server reply as a summary line, a bar chart and a ranked list. The fields
 * selectDate, years and type are shared state: the date picker and the three tabs change them,
 * then call getStatisticsl to fetch again. initData must run before initView, because initView
 * shows selectDate and makes the first request with it. The reply body goes through handler, and
 * its callback parses the JSON and updates every view.
 */
package com.sk.weichat.ui.me.redpacket;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.github.mikephil.charting.charts.BarChart;
import com.sk.weichat.R;
import com.sk.weichat.helper.DialogHelper;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.me.bean.Ranking;
import com.sk.weichat.ui.me.redpacket.apapter.StatisticsRankingListAdapter;
import com.sk.weichat.util.DateUtils;
import com.sk.weichat.util.StringUtils;
import com.sk.weichat.util.ToastUtil;
import com.sk.weichat.view.chart.BarChartManager;
import com.sk.weichat.view.date.ChooseDateInterface;
import com.sk.weichat.view.date.ChooseDateUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ConSumStatisticslActivity extends BaseActivity {

    private TextView sendTV, receiveTV, otherTV, dateTV, descTV, totalTV;
    private BarChart barChart;
    private RecyclerView recyclerView;
    /**
     * The adapter is given this same list object, so the handler clears and refills it in place
     * and then calls notifyDataSetChanged rather than building a new list.
     */
    private List<Ranking> rankingList = new ArrayList<>();
    private StatisticsRankingListAdapter adapter;
    /**
     * selectDate holds either the "yyyy年MM月" form from initData or the dashed "year-month" form
     * from the picker; getStatisticsl accepts both. years is the label passed to the bar chart.
     */
    private String selectDate = "", years = "";
    /**
     * The handler also reads this field when it builds the description, so it must be set before
     * each request.
     */
    private int type = 1; // 1代表支出 2表示收入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consum_statisticsl);
        initActionBar();
        initData();
        initView();
    }

    private void initData() {
        // Produces "yyyy年MM月": the dash in the "yyyy-MM" pattern becomes 年, and 月 is appended.
        selectDate = DateUtils.getCurrentTime("yyyy-MM").replace("-", "年") + "月";
        years = DateUtils.getCurrentTime("yyyy") + "年";
    }

    private void initActionBar() {
        getSupportActionBar().hide();
        findViewById(R.id.red_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        barChart = findViewById(R.id.barChart);
        dateTV = findViewById(R.id.tv_date);
        descTV = findViewById(R.id.tv_desc);
        sendTV = findViewById(R.id.tv_send);
        receiveTV = findViewById(R.id.tv_receive);
        otherTV = findViewById(R.id.tv_other);
        recyclerView = findViewById(R.id.fragment_list_recyview);
        totalTV = findViewById(R.id.tv_total);

        dateTV.setText(selectDate);
        adapter = new StatisticsRankingListAdapter(ConSumStatisticslActivity.this, rankingList, new StatisticsRankingListAdapter.Callback() {
            @Override
            public void setDo(int item) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(ConSumStatisticslActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseDateUtil chooseDateUtil = new ChooseDateUtil();
                // The picker is anchored on the first child of the activity_base_list view. When
                // the user confirms, sure receives the chosen parts as strings.
                chooseDateUtil.createDialog(((ViewGroup) findViewById(R.id.activity_base_list)).getChildAt(0)
                        , ConSumStatisticslActivity.this
                        , 1
                        , true, true, false,
                        false, false, false,
                        new ChooseDateInterface() {
                            @Override
                            public void sure(String year, String month, String day, String hour,
                                             String minute, String second) {
                                // This stores the month dashed, unlike initData. Picking a month
                                // reloads the current tab for it.
                                selectDate = year + "-" + month;
                                String date = year + "年" + month + "月";
                                // The chart label follows the picked year.
                                years = year + "年";
                                dateTV.setText(date);
                                getStatisticsl(selectDate, type);
                            }
                        });
            }
        });

        sendTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three tabs follows the same steps: highlight itself, clear the other
                // two backgrounds, set type, then request data for the current month.
                sendTV.setBackground(getResources().getDrawable(R.drawable.bg_all_green_and_corner_padding));
                receiveTV.setBackground(null);
                otherTV.setBackground(null);
                type = 1;
                getStatisticsl(selectDate, type);
            }
        });

        receiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiveTV.setBackground(getResources().getDrawable(R.drawable.bg_all_green_and_corner_padding));
                sendTV.setBackground(null);
                otherTV.setBackground(null);
                type = 2;
                getStatisticsl(selectDate, type);
            }
        });

        otherTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherTV.setBackground(getResources().getDrawable(R.drawable.bg_all_green_and_corner_padding));
                receiveTV.setBackground(null);
                sendTV.setBackground(null);
                type = 3;
                getStatisticsl(selectDate, type);
            }
        });

        // The first load uses the current month with type 1, the spending tab.
        getStatisticsl(selectDate, type);
    }

    private void setBarChartData() {
        List<String> xValues = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            xValues.add(i + "月");
        }

        List<Float> yValues = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            float random = (float) Math.random() * 100;
            yValues.add(random);
        }

        List<Integer> colours = new ArrayList<>();
        colours.add(Color.GREEN);

        BarChartManager.showBarChart(barChart, xValues, yValues, years, colours);
        barChart.setVisibleXRangeMaximum(5);
    }

    private void getStatisticsl(String selectDate, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        // Brings both date forms to "yyyy-MM". The "yyyy年MM月" form loses 年 (replaced by a dash)
        // and 月 (removed), while an already dashed value passes through unchanged.
        params.put("time", selectDate.replace("年", "-").replace("月", ""));
        params.put("type", type + "");

        // A GET to the configured STATISTICSL address with the token, month and type. The result
        // is taken from the raw Response override, not from the typed ObjectResult override.
        HttpUtils.get().url(coreManager.getConfig().STATISTICSL)
                .params(params)
                .build()
                .execute(new BaseCallback<ConsumeRecordDetail>(ConsumeRecordDetail.class) {

                    @Override
                    public void onResponse(ObjectResult<ConsumeRecordDetail> result) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only HTTP 200 reaches the handler. Any other status is logged and passed
                        // to errorData with a new exception.
                        if (response.code() == 200) {
                            try {
                                Message message = new Message();
                                // The body is read once as a string, because an OkHttp response
                                // body can be consumed only once. A failure while reading it goes
                                // to errorData.
                                message.obj = response.body().string();
                                handler.sendMessage(message);
                            } catch (Exception e) {
                                Log.i(HttpUtils.TAG, "数据解析异常:" + e.getMessage());
                                errorData(call, e);
                            }
                        } else {
                            Log.i(HttpUtils.TAG, "服务器请求异常");
                            errorData(call,new Exception("服务器请求异常"));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport error dismisses any progress dialog and shows two toasts: a
                        // fixed error text and the network error message.
                        ToastUtil.showToast(ConSumStatisticslActivity.this, "报错了");
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ConSumStatisticslActivity.this);
                    }
                });
    }

    /**
     * The handler is created while the activity is constructed, so its callback runs on that
     * thread's looper and may touch views. Returning false lets Handler's own handleMessage run as
     * well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // OrderedField keeps the keys in the order the server sent them. The chart's months
            // and the ranking positions both rely on that order.
            JSONObject jsonObject = JSON.parseObject(message.obj.toString(), Feature.OrderedField);
            JSONObject data = jsonObject.getJSONObject("data");
            int resultCode = jsonObject.getInteger("resultCode");
            // Views change only when resultCode is 1 and data is present. Any other reply is
            // ignored without a message.
            if (data != null && resultCode == 1) {
                JSONObject statistics = data.getJSONObject("statistics");
                int count = statistics.getInteger("count");
                double accountMoney = statistics.getDouble("money");
                // The word in the description comes from type: income for 2, nothing for 3,
                // spending otherwise. For example, type 2 with count 4 gives "共收入4笔，合计".
                descTV.setText("共" + (type == 2 ? "收入" : type == 3 ? "" : "支出") + count + "笔，合计");
                // The double is added to the string as it is, so 12.5 is shown as "￥12.5".
                totalTV.setText("￥" + accountMoney);
                // 图表
                JSONObject chart = data.getJSONObject("chart");
                // An empty chart object draws nothing here. Otherwise each key becomes an x label
                // and its string value becomes a bar height.
                if (chart.size() != 0) {
                    List<String> xValues = new ArrayList<>();
                    List<Float> yValues = new ArrayList<>();

                    // The chart object is serialized and parsed again with OrderedField, so the
                    // entry loop sees the keys in reply order.
                    Map<String, Object> maps = JSONObject.parseObject(chart.toJSONString(), Feature.OrderedField);
                    // Bar order follows the reply's order, kept by OrderedField, not any sorting
                    // done here.
                    for (Map.Entry<String, Object> entry : maps.entrySet()) {
                        String xValue = entry.getKey();
                        String val = (String) entry.getValue();
                        xValues.add(xValue);
                        if (StringUtils.isStringNotNull(val)) {
                            // A null or empty value is drawn as a bar of height 0 rather than
                            // being left out, so x labels and y values stay the same length.
                            yValues.add(Float.parseFloat(val));
                        } else {
                            yValues.add(0f);
                        }
                    }

                    List<Integer> colours = new ArrayList<>();
                    colours.add(Color.GREEN);

                    BarChartManager.showBarChart(barChart, xValues, yValues, years, colours);
                    // The chart shows at most five bars at a time; the rest are reached by
                    // scrolling.
                    barChart.setVisibleXRangeMaximum(5);
                }

                // 排名
                JSONObject ranking = data.getJSONObject("ranking");
                // An empty ranking object empties the list.
                rankingList.clear();
                if (ranking.size() != 0) {
                    // Each key is a name and its value a money string. For example, a reply
                    // {"A":"5","B":""} yields serial 1 for A with 5.0 and serial 2 for B with no
                    // money set.
                    Map<String, Object> maps = JSONObject.parseObject(ranking.toJSONString(), Feature.OrderedField);
                    int index = 0;
                    for (Map.Entry<String, Object> entry : maps.entrySet()) {
                        String name = entry.getKey();
                        String val = (String) entry.getValue();
                        Ranking rank = new Ranking();
                        // Serial numbers start at 1 and follow the reply's order.
                        rank.setSerial(++index);
                        rank.setName(name);
                        if (StringUtils.isStringNotNull(val)) {
                            rank.setMoney(Double.parseDouble(val));
                        }
                        rankingList.add(rank);
                    }
                }
                // This runs whenever the reply is accepted, including when the ranking was empty,
                // so the list view always matches rankingList.
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });
}
