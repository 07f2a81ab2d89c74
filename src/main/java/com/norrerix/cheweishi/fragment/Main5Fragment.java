/*
 * Shows the current car's details, its SIM balance figures and its insurance policy on one page.
 * Two background threads each call a fetch on glob.tbitPt and then post a message to a handler
 * made on the UI thread. Message 1 fills the car and SIM fields from glob.curCar and
 * glob.telFares, and message 2 fills or hides the policy block. The fetches start on creation,
 * from the refresh button and from updateUI, and a progress dialog covers the first two until a
 * reply comes in. The view fields must be bound by initView before either message is handled.
 */
package com.norrerix.cheweishi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrerix.cheweishi.R;
import com.norrerix.cheweishi.TbitApplication;
import com.norrerix.cheweishi.bean.TelFare;
import com.norrerix.cheweishi.widgets.CustomProgressDialog;

public class Main5Fragment extends Fragment implements View.OnClickListener {
    private static final String TAG = Main5Fragment.class.getSimpleName();

    private View view;

    private CustomProgressDialog progressDialog = null;

    private TbitApplication glob;

    private TextView carNO, machineNo, simNo, joinTime, serviceTime,
            serviceState;// 车辆信息
    private TextView driverName, driverTel, driverAdd, carBrand, carColor,
            carType;// 车主信息
    private TextView policyNo, startDate, endDate;// 保险信息
    private TextView balance,netData,simStatus,activeDate,payType;
    private LinearLayout policyInfo;

    private RelativeLayout noPolicy;

    private Handler handler;

    private ImageButton refresh;

    /**
     * Each fetch call builds a new runnable and overwrites these, so they hold only the latest
     * one; a thread already started keeps its own.
     */
    private Runnable getCarInfoRunnable, getPolicyInfoRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application object holds the shared curCar, telFares and tbitPt that the other
        // methods read.
        glob = (TbitApplication) getActivity().getApplicationContext();

        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.car_infomation, null);
        // Bound before the handler exists and before any fetch starts, since a reply writes
        // straight into these views.
        initView();

        progressDialog = new CustomProgressDialog(getActivity());

        // 此处开始读取车辆信息

        handler = new Handler() {
            // Runs on the UI thread that created this handler, so views can be set here while the
            // fetch threads only post to it. The dialog closes on whichever of the two replies
            // arrives first.
            public void handleMessage(Message msg) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (msg.what == 1) {
                    setCarInfo();
                }
                if (msg.what == 2) {
                    // A null policy after the fetch swaps the policy block for the no-policy
                    // notice; each reply sets both visibilities so a later refresh can switch
                    // back.
                    if (glob.curCar.getPolicy() != null) {
                        setPolicyInfo();
                        policyInfo.setVisibility(View.VISIBLE);
                        noPolicy.setVisibility(View.GONE);
                    } else {
                        noPolicy.setVisibility(View.VISIBLE);
                        policyInfo.setVisibility(View.GONE);
                    }
                }
            };
        };
        // 获取车辆信息
        getCarInfo();
        // 获取车辆保险信息
        getPolicyInfo();
        // 显示进度条
        progressDialog.setMessage(getResources().getString(
                R.string.selectDate_sendToServer));
        // Shown after both threads start; a reply posted before this line is handled only after
        // onCreateView returns, so the dialog is already showing when the handler dismisses it.
        progressDialog.show();
        return view;
    }

    /**
     * 此处为车辆保险赋值
     */
    private void setPolicyInfo() {
        // Only reached when getPolicy() was non-null in the handler.
        policyNo.setText(glob.curCar.getPolicy().getPolicyNO());
        startDate.setText(glob.curCar.getPolicy().getStartDate());
        endDate.setText(glob.curCar.getPolicy().getEndDate());
    }

    private void setCarInfo() {
        carNO.setText(glob.curCar.getCarNO());
        machineNo.setText(glob.curCar.getMachineNO());
        simNo.setText(glob.curCar.getSimNO());
        joinTime.setText(glob.curCar.getJoinTime());
        serviceTime.setText(glob.curCar.getOverServiceTime());
        // A false service status shows the service as normal, a true one as expired.
        if (!glob.curCar.isServiceStatus()) {
            serviceState.setText("服务正常");
        } else {
            serviceState.setText("服务到期");
        }
        driverName.setText(glob.curCar.getDriver());
        driverTel.setText(glob.curCar.getDriverTel());
        driverAdd.setText(glob.curCar.getAddress());
        carBrand.setText(glob.curCar.getBrand());
        carColor.setText(glob.curCar.getCarColor());
        carType.setText(glob.curCar.getCarType());
        // SIM figures are filled only when the car has a SIM number and the balance query has
        // stored results; otherwise the five fields keep whatever they showed before.
        if (!TextUtils.isEmpty(simNo.getText().toString()) && glob.telFares != null && glob.telFares.length >0) {
            // Matches on trimmed text, so a SIM shown with a trailing space still matches its
            // fare. If several fares match, the last one's values remain.
            for (TelFare fare:glob.telFares) {
                if (simNo.getText().toString().trim().equals(fare.getPhone().trim())) {
                    balance.setText(String.valueOf(fare.getBalance()));
                    netData.setText(String.valueOf(fare.getMonthGPRS()));
                    simStatus.setText(fare.getState());
                    activeDate.setText(fare.getActiveTime());
                    payType.setText(fare.getPayType());
                }
            }
        }


    }

    /**
     * 获取车辆资料的函数
     */
    private void getCarInfo() {
        getCarInfoRunnable = new Runnable() {
            public void run() {
                // Blocking call kept off the UI thread; it finishes before message 1 is sent, so
                // the handler reads whatever state it left.
                glob.tbitPt.C_Info();
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            };
        };
        new Thread(getCarInfoRunnable).start();
    }

    /**
     * 获取车辆保险资料的函数
     */
    private void getPolicyInfo() {

        getPolicyInfoRunnable = new Runnable() {
            public void run() {
                // Same pattern as the car fetch, signalling with message 2 instead.
                glob.tbitPt.C_Policy();
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            };
        };
        new Thread(getPolicyInfoRunnable).start();
    }

    private void initView() {
        carNO = (TextView) view.findViewById(R.id.tv_carNO_carInfo);
        machineNo = (TextView) view.findViewById(R.id.tv_machineNO_carInfo);
        simNo = (TextView) view.findViewById(R.id.tv_simNO_carInfo);
        joinTime = (TextView) view.findViewById(R.id.tv_joinTime_carInfo);
        serviceTime = (TextView) view.findViewById(R.id.tv_serviceTime_carInfo);
        serviceState = (TextView) view
                .findViewById(R.id.tv_serviceState_carInfo);
        balance = (TextView) view.findViewById(R.id.tv_balance);
        netData = (TextView) view.findViewById(R.id.tv_net_data);
        activeDate = (TextView) view.findViewById(R.id.tv_active_date);
        payType = (TextView) view.findViewById(R.id.tv_pay_type);
        simStatus = (TextView) view.findViewById(R.id.tv_sim_status);
        driverName = (TextView) view.findViewById(R.id.tv_driverName_carInfo);
        driverTel = (TextView) view.findViewById(R.id.tv_driverTel_carInfo);
        driverAdd = (TextView) view.findViewById(R.id.tv_driverAdd_carInfo);
        carBrand = (TextView) view.findViewById(R.id.tv_carBrand_carInfo);
        carColor = (TextView) view.findViewById(R.id.tv_carColor_carInfo);
        carType = (TextView) view.findViewById(R.id.tv_carType_carInfo);
        noPolicy = (RelativeLayout) view.findViewById(R.id.rl_noPolicy_carInfo);
        policyInfo = (LinearLayout) view.findViewById(R.id.ll_policy_carInfo);
        policyNo = (TextView) view.findViewById(R.id.tv_policyNo_carInfo);
        startDate = (TextView) view.findViewById(R.id.tv_startDate_carInfo);
        endDate = (TextView) view.findViewById(R.id.tv_endDate_carInfo);

        refresh = (ImageButton) view.findViewById(R.id.ib_refresh_carInfo);
        // Refresh repeats the start-up sequence, but shows the dialog before the threads start.
        refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 显示进度条
                progressDialog.setMessage(getResources().getString(
                        R.string.selectDate_sendToServer));
                progressDialog.show();
                // 获取车辆信息
                getCarInfo();
                // 获取车辆保险信息
                getPolicyInfo();
            }
        });

        // The policy block starts visible; the reply to the policy fetch decides whether it stays.
        policyInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Clears the SIM fields first because setCarInfo writes them only on a phone match, so without
     * this a car with no matching fare would show the previous car's figures. Unlike refresh it
     * shows no dialog, though a reply still dismisses one if it is showing.
     */
    public void updateUI() {
        balance.setText("");
        netData.setText("");
        simStatus.setText("");
        activeDate.setText("");
        payType.setText("");
        getCarInfo();
        getPolicyInfo();
    }

}
