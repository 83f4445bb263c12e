#!/usr/bin/env python3
"""Stand-in for the app's own server, which can't be had here.

Keeps one clinic's data in memory, starting from the small data set in seed(), and answers the
paths of ApiService with the envelope {code, msg, success, data}. Every answer is computed from
that state and the request. A call that needs login and has no known `accesstoken` header gets
code 601. SMS codes it "sends" are printed to its output as `SMS <tel> <code>`.

    python3 server.py --port 8090 [--latest-version 2.0.0]

It prints `listening on <port>` once ready (port 0 picks a free one). It also serves the hybrid
pages (the agreements) under /hybrid/ and the update file under /download/.
"""
import argparse
import json
import random
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ROUTES = {}


def route(path, public=False):
    def register(fn):
        ROUTES[path.lower()] = (fn, public)
        return fn
    return register


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def version_tuple(v):
    return tuple(int(p) if p.isdigit() else 0 for p in str(v).split("."))


class State:
    def __init__(self, latest_version):
        self.lock = threading.RLock()
        self.latest_version = latest_version
        self.sms = {}           # tel -> last code sent
        self.checks = {}        # checkValue -> tel, after a right SMS code
        self.tokens = {}        # accesstoken -> doctor_id
        self.seed()

    def seed(self):
        self.doctors = {
            "D1001": {"doctor_id": "D1001", "name": "李明", "tel": "13800000000", "password": "123456",
                      "id_card": "110101198001010011", "doctor_title": "主治医师", "photoDoc": "",
                      "netHospital_id": "H01", "netHospital_name": "互联网医院", "netdept_name": "内科",
                      "netdept_child": "心内科", "netdept_childId": "K0101", "is_pass": "1",
                      "sign_status": 0, "openid": "", "workStatus": 1, "messageStatus": 1,
                      "firstLogin": 1, "imToken": uuid.uuid4().hex, "agreed": []},
        }
        self.patients = {
            "P2001": {"patientNo": "P2001", "patientId": "U3001", "familyId": "F4001", "familyName": "王芳",
                      "familySex": "女", "familyAge": "34岁", "idCard": "110101199201010022",
                      "illnessList": ["高血压"], "account": "pat_U3001"},
            "P2002": {"patientNo": "P2002", "patientId": "U3002", "familyId": "F4002", "familyName": "张伟",
                      "familySex": "男", "familyAge": "58岁", "idCard": "110101196801010031",
                      "illnessList": ["2型糖尿病"], "account": "pat_U3002"},
        }
        # inquiryStatus 2: waiting for the doctor to accept; 3: in progress
        self.inquiries = {
            "I5001": {"inquiryNo": "I5001", "patientNo": "P2001", "inquiryType": "image", "inquiryStatus": 2,
                      "paymentType": 1, "isPrivateDoctor": 0, "isAgain": "0", "startTime": "2026-12-17 09:00:00"},
            "I5002": {"inquiryNo": "I5002", "patientNo": "P2002", "inquiryType": "returnVisit", "inquiryStatus": 3,
                      "paymentType": 2, "isPrivateDoctor": 0, "isAgain": "1", "startTime": "2026-12-17 08:30:00"},
        }
        day = lambda n: time.strftime("%Y-%m-%d", time.localtime(time.time() + n * 86400))
        self.patients.update({
            "P2003": {"patientNo": "P2003", "patientId": "U3003", "familyId": "F4003", "familyName": "刘洋",
                      "familySex": "男", "familyAge": "45岁", "idCard": "110101198101010053",
                      "illnessList": ["高血压"], "account": "pat_U3003"},
            "P2004": {"patientNo": "P2004", "patientId": "U3004", "familyId": "F4004", "familyName": "陈静",
                      "familySex": "女", "familyAge": "29岁", "idCard": "110101199701010064",
                      "illnessList": ["甲状腺功能减退"], "account": "pat_U3004"}})
        # what the patient wrote and showed; appointmentDate: the booked day of a return visit;
        # inquiryStatus 4: refused (overCause), 5: ended; messages: (from the patient?, text)
        self.inquiries["I5001"].update(describe="头晕三天，早上明显。", imgs=["I5001-1.jpg", "I5001-2.jpg"])
        self.inquiries.update({
            "I5003": {"inquiryNo": "I5003", "patientNo": "P2003", "inquiryType": "returnVisit", "inquiryStatus": 2,
                      "paymentType": 2, "isPrivateDoctor": 0, "isAgain": "1", "startTime": day(0) + " 08:00:00",
                      "appointmentDate": day(0), "describe": "血压平稳，申请续开降压药。", "confirmIllness": "高血压"},
            "I5004": {"inquiryNo": "I5004", "patientNo": "P2004", "inquiryType": "returnVisit", "inquiryStatus": 2,
                      "paymentType": 1, "isPrivateDoctor": 0, "isAgain": "1", "startTime": day(0) + " 07:30:00",
                      "appointmentDate": day(3), "describe": "复查甲状腺功能，续方。", "confirmIllness": "甲状腺功能减退"},
            "I5005": {"inquiryNo": "I5005", "patientNo": "P2004", "inquiryType": "image", "inquiryStatus": 5,
                      "paymentType": 1, "isPrivateDoctor": 0, "isAgain": "0", "startTime": day(-7) + " 10:00:00",
                      "describe": "乏力、怕冷一个月。", "messages": [(True, "医生您好，最近总是乏力。"),
                      (False, "请先查一下甲状腺功能。"), (True, "好的，谢谢医生。")]}})
        # follow-ups (followStatus 2: ended) with their messages, as in a consult
        self.follows = {"FU6001": {"followNo": "FU6001", "patientNo": "P2002", "followStatus": 2,
                                   "startTime": day(-20) + " 15:00:00",
                                   "messages": [(False, "最近血糖怎么样？"), (True, "空腹在7左右。")]}}
        # first-visit records the hospital holds, per patient
        self.first_options = {"P2003": [
            {"dataNo": "R%d" % n, "title": "门诊病历", "hospitalName": "互联网医院", "deptName": "心内科",
             "diagnosis": "高血压", "createdTime": day(-30 * n), "hisPatientId": "H9003", "tag": "first"}
            for n in (1, 2, 3)]}
        self.menus = [(1, 1, "我的名片"), (2, 1, "图文视频问诊"), (3, 1, "复诊"), (4, 2, "双向转诊"), (5, 2, "远程会诊"),
                      (7, 1, "电子处方"), (8, 3, "我的药房"), (18, 3, "处方签名"), (19, 1, "面对面开方"),
                      (20, 2, "服务包")]
        self.notices = [
            {"tag": "orgNotice", "sysId": "N1", "title": "春节排班通知", "detail": "请各位医生确认春节期间的排班。",
             "time": "2026-12-16 10:00", "isRead": 0, "orgName": "互联网医院"},
            {"tag": "DoctorSignNotice", "sysId": "N2", "title": "电子签名提醒", "detail": "请完成电子签名认证。",
             "time": "2026-12-15 09:00", "isRead": 0, "orgName": "互联网医院"},
        ]
        self.agreements = [{"agreementId": "A1", "title": "费用服务协议",
                            "content": "<p>在线问诊服务按所设价格收费。</p>", "updatedTime": "2026-01-01"}]
        self.config = {"operatorContact": "400-000-0000", "workContact": "010-00000000",
                       "hospitalTag": "H01", "companyName": "互联网医院", "env": "stub"}

    def doctor_by_tel(self, tel):
        return next((d for d in self.doctors.values() if d["tel"] == tel), None)

    def login_data(self, doctor):
        token = uuid.uuid4().hex
        self.tokens[token] = doctor["doctor_id"]
        info = {k: v for k, v in doctor.items() if k not in ("password", "imToken", "agreed")}
        return {"list": {"loginInfo": {"token": token}, "registerInfo": {"token": doctor["imToken"]},
                         "docInfo": info}}


STATE = None


def need(params, *names):
    for n in names:
        if str(params.get(n, "")).strip() == "":
            raise ApiError(400, "缺少参数 " + n)
    return [str(params[n]).strip() for n in names]


# ---- 2.1 start ------------------------------------------------------------------------------
@route("webapp/base/version/getInfo", public=True)
def version_info(req):
    (current,) = need(req.params, "versionName")
    latest = STATE.latest_version
    newer = version_tuple(latest) > version_tuple(current)
    return {"isUpdate": newer, "versionName": latest, "remark": "修复已知问题" if newer else "",
            "downloadUrl": req.base + "download/doctor-" + latest + ".apk" if newer else ""}


@route("webapp/base/config/getInfo")
def config_info(req):
    return dict(STATE.config, timestamp=int(time.time()))


@route("webapp/base/agreement/getInfo")
def agreement_info(req):
    a = STATE.agreements[-1]
    return dict(a, status=a["agreementId"] in req.doctor["agreed"])


@route("webapp/base/agreement/agree")
def agreement_agree(req):
    (aid,) = need(req.params, "agreementId")
    if not any(a["agreementId"] == aid for a in STATE.agreements):
        raise ApiError(404, "协议不存在")
    if aid not in req.doctor["agreed"]:
        req.doctor["agreed"].append(aid)
    return {}


# ---- 2.2 login ------------------------------------------------------------------------------
def send_code(tel):
    if STATE.doctor_by_tel(tel) is None:
        raise ApiError(400, "该手机号未注册")
    code = "%06d" % random.randint(0, 999999)
    STATE.sms[tel] = code
    print("SMS %s %s" % (tel, code), flush=True)
    return {}


def take_code(tel, code):
    if STATE.sms.get(tel) != code:
        raise ApiError(400, "验证码错误")
    del STATE.sms[tel]


@route("webapp/v1/login/sendSms", public=True)
def login_send_sms(req):
    return send_code(need(req.params, "tel")[0])


@route("webapp/v1/login/getSmsCode", public=True)
def login_get_sms_code(req):
    return send_code(need(req.params, "tel")[0])


@route("webapp/v1/login/login", public=True)
def login_sms(req):
    tel, code = need(req.params, "tel", "smsCode")
    take_code(tel, code)
    return STATE.login_data(STATE.doctor_by_tel(tel))


@route("webapp/v1/login/loginByPass", public=True)
def login_by_pass(req):
    tel, password = need(req.params, "tel", "password")
    doctor = STATE.doctor_by_tel(tel)
    if doctor is None or doctor["password"] != password:
        raise ApiError(400, "手机号或密码错误")
    return STATE.login_data(doctor)


@route("webapp/v1/login/checkSmsCode", public=True)
def login_check_sms_code(req):
    tel, code = need(req.params, "tel", "smsCode")
    take_code(tel, code)
    check = uuid.uuid4().hex
    STATE.checks[check] = tel
    return {"checkValue": check}


@route("webapp/v1/login/updateModify", public=True)
def login_update_modify(req):
    check, new, confirm = need(req.params, "checkValue", "newPass", "confirmPass")
    if new != confirm:
        raise ApiError(400, "两次输入的密码不一致")
    tel = STATE.checks.pop(check, None)
    if tel is None:
        raise ApiError(400, "验证已失效，请重新获取验证码")
    doctor = STATE.doctor_by_tel(tel)
    doctor["password"], doctor["firstLogin"] = new, 1
    for token in [t for t, d in STATE.tokens.items() if d == doctor["doctor_id"]]:
        del STATE.tokens[token]
    return {}


@route("webapp/v1/Login/upImStatus")
def up_im_status(req):
    (status,) = need(req.params, "im_status")
    req.doctor["imStatus"] = int(status)
    return {}


# ---- 2.3 home ---------------------------------------------------------------------------------
def menu_item(menu_id, cate_id, title):
    inquiries = STATE.inquiries.values()
    unread = {2: sum(1 for i in inquiries if i["inquiryStatus"] == 2 and i["inquiryType"] != "returnVisit"),
              3: sum(1 for i in inquiries if i["inquiryStatus"] == 2 and i["inquiryType"] == "returnVisit")}
    return {"id": menu_id, "cateId": cate_id, "menuTitle": title, "isOpen": 1, "unReadCount": unread.get(menu_id, 0),
            "questionPrescriptionNum": 0, "maxImage": "", "maxImageClose": "", "thumbImage": "", "thumbImageClose": ""}


@route("webapp/v1/Consult/homeStatus")
def home_status(req):
    unread = [n for n in STATE.notices if not n["isRead"]]
    waiting = sum(1 for i in STATE.inquiries.values() if i["inquiryStatus"] == 2)
    return {"info": {"msgInfo": {k: unread[0][k] for k in ("tag", "sysId", "detail")} if unread else None,
                     "menuList": [menu_item(*m) for m in STATE.menus[:4]],
                     "waitAcceptOrderCount": waiting, "queryPrescriptionNum": 0}}


@route("webapp/v1/consult/getIconlist")
def icon_list(req):
    names = {1: "问诊服务", 2: "协作服务", 3: "处方管理"}
    return [{"cateId": c, "cateName": n, "list": [menu_item(*m) for m in STATE.menus if m[1] == c]}
            for c, n in names.items()]


@route("webapp/v1/advert/getAdvert")
def adverts(req):
    return [{"id": n["sysId"], "imgUrl": "", "jumpUrl": req.base + "hybrid/notice/" + n["sysId"], "name": n["title"]}
            for n in STATE.notices]


@route("webapp/v1/session/getList")
def session_list(req):
    ids = req.params.get("sessionIdList") or []
    found = []
    for inquiry in STATE.inquiries.values():
        patient = STATE.patients[inquiry["patientNo"]]
        if patient["account"] in ids:
            info = {k: v for k, v in patient.items() if k != "account"}
            found.append({"sessionId": patient["account"], "sessionType": "inquiry",
                          "inquiryInfo": dict(inquiry, isValid=1, expireTime=""), "patientInfo": info,
                          "caseInfo": {"caseId": "C" + inquiry["inquiryNo"]},
                          "doctorInfo": {"doctorId": req.doctor["doctor_id"], "doctorName": req.doctor["name"]}})
    return {"list": found}


def notice(sys_id):
    n = next((n for n in STATE.notices if n["sysId"] == sys_id), None)
    if n is None:
        raise ApiError(404, "通知不存在")
    return n


@route("webapp/v1/notice/getMsgList")
def notice_list(req):
    page, size = int(req.params.get("p") or 1), int(req.params.get("size") or 20)
    return {"list": STATE.notices[(page - 1) * size:page * size]}


@route("webapp/v1/notice/getDetail")
def notice_detail(req):
    tag, sys_id = need(req.params, "tag", "sysId")
    n = notice(sys_id)
    n["isRead"] = 1
    return {"info": {"title": n["title"], "detail": n["detail"]}}


@route("webapp/v1/advert/getNoticeDetail")
def advert_notice_detail(req):
    tag, sys_id = need(req.params, "tag", "sysId")
    n = notice(sys_id)
    n["isRead"] = 1
    return {"info": {"title": n["title"], "orgName": n["orgName"], "createdTime": n["time"], "content": n["detail"],
                     "sysId": sys_id}}



# ---- 2.4 inquiries -------------------------------------------------------------------------
def inquiry(no):
    if no not in STATE.inquiries:
        raise ApiError(404, "问诊不存在")
    return STATE.inquiries[no]


def seconds(stamp):
    return int(time.mktime(time.strptime(stamp, "%Y-%m-%d %H:%M:%S")))


def move_inquiry(req, before, after, **more):
    i = inquiry(need(req.params, "inquiryNo")[0])
    if i["inquiryStatus"] not in before:
        raise ApiError(2002, "问诊状态错误")
    i.update(more, inquiryStatus=after)
    return {}


@route("webapp/v1/inquiry/InquiryInfo")
def inquiry_info(req):
    i = inquiry(need(req.params, "inquiryNo")[0])
    p = STATE.patients[i["patientNo"]]
    date = i.get("appointmentDate", "")
    return {"inquiryId": i["inquiryNo"], "patientsName": p["familyName"], "sex": p["familySex"], "age": p["familyAge"],
            "idcard": p["idCard"], "guardianName": "", "guardianSex": "", "guardianAge": "",
            "describe": i.get("describe", ""), "imgs": [req.base + "files/" + n for n in i.get("imgs", [])],
            "aImages": [], "confirmIllness": i.get("confirmIllness", ""), "pregnancyText": "", "allergicHistory": "",
            "countDownTime": max(0, (seconds(i["startTime"]) + 86400 - int(time.time())) * 1000),
            "inquiryStatus": i["inquiryStatus"], "inquiryType": i["inquiryType"], "isAgain": i["isAgain"],
            "appointmentDate": date, "isArrivalDate": int(date == time.strftime("%Y-%m-%d")),
            "paymentType": i["paymentType"], "medicalDiseases": "", "startTime": str(seconds(i["startTime"])),
            "attachment": "", "overCause": i.get("overCause", "")}


@route("webapp/v1/patient/receiveInquiry")
def receive_inquiry(req):
    return move_inquiry(req, (2,), 3)


@route("webapp/v1/patient/quitInquiry")
def quit_inquiry(req):
    return move_inquiry(req, (2, 3), 4, overCause=need(req.params, "overCause")[0])


@route("webapp/v1/patient/overInquiry")
def over_inquiry(req):
    return move_inquiry(req, (3,), 5)


def page_of(req, rows):
    page, size = int(req.params.get("p") or 1), int(req.params.get("size") or 20)
    return rows[(page - 1) * size:page * size]


@route("webapp/v1/inquiry/recordList")
def inquiry_record_list(req):
    (kind,) = need(req.params, "inquiryType")
    rows = sorted((i for i in STATE.inquiries.values() if (i["inquiryType"] == "returnVisit") == (kind == "returnVisit")),
                  key=lambda i: i["startTime"], reverse=True)
    return {"list": [{"inquiry_no": i["inquiryNo"], "name": STATE.patients[i["patientNo"]]["familyName"],
                      "sex": STATE.patients[i["patientNo"]]["familySex"], "age": STATE.patients[i["patientNo"]]["familyAge"],
                      "inquiry_type": i["inquiryType"], "inquiry_status": i["inquiryStatus"],
                      "isPrivateDoctor": i["isPrivateDoctor"], "created_time": i["startTime"],
                      "order_money": "30.00", "paymentType": i["paymentType"]} for i in page_of(req, rows)]}


@route("webapp/v1/Doctorset/getReservationList")
def reservation_list(req):
    rows = [i for i in STATE.inquiries.values() if i["inquiryType"] == "returnVisit" and i["inquiryStatus"] == 2
            and i.get("appointmentDate", "") > time.strftime("%Y-%m-%d")]
    rows.sort(key=lambda i: i["appointmentDate"])
    out = []
    for i in page_of(req, rows):
        p = STATE.patients[i["patientNo"]]
        out.append({"id": i["inquiryNo"], "inquiryNo": i["inquiryNo"], "familyName": p["familyName"],
                    "familyAge": p["familyAge"], "familyGender": 2 if p["familySex"] == "女" else 1,
                    "familyGenderText": p["familySex"], "illDescription": i.get("describe", ""),
                    "reservationTime": i["appointmentDate"], "paymentType": i["paymentType"]})
    return {"total": len(rows), "list": out}


@route("webapp/his/v060/record/getFirstOptionList")
def first_option_list(req):
    i = inquiry(need(req.params, "inquiryNo")[0])
    return {"firstOptionList": STATE.first_options.get(i["patientNo"], [])}


def chat_record(req, p, start, cards, messages):
    """A consult's or follow-up's messages as the chat-record screen reads them: cards first, then texts."""
    msgs = [{"from": p["account"], "type": 100, "sendtime": start * 1000, "body": {"code": code, "data": data}}
            for code, data in cards]
    for n, (mine, text) in enumerate(messages):
        msgs.append({"from": p["account"] if mine else req.doctor["doctor_id"], "type": 0,
                     "sendtime": (start + (n + 1) * 60) * 1000, "body": {"msg": text}})
    return {"doctorInfo": {"doctorAvatar": req.doctor["photoDoc"]}, "msgInfo": msgs,
            "patientInfo": {k: p[k] for k in ("familyName", "familySex", "familyAge", "familyId", "patientNo")}}


@route("webapp/v1/Patient/getOneInquiry")
def one_inquiry(req):
    i = inquiry(need(req.params, "inquiryNo")[0])
    p = STATE.patients[i["patientNo"]]
    card = {"inquiryInfo": {"inquiryNo": i["inquiryNo"], "inquiryType": i["inquiryType"]},
            "inquiryOrderInfo": {"patientsName": p["familyName"], "sex": p["familySex"], "age": p["familyAge"],
                                 "describe": i.get("describe", ""), "confirmIllness": i.get("confirmIllness", ""),
                                 "isAgain": i["isAgain"], "paymentType": i["paymentType"]}}
    return chat_record(req, p, seconds(i["startTime"]), [(794, card)], i.get("messages", []))


@route("webapp/v1/followup/getChatRecord")
def follow_chat_record(req):
    f = STATE.follows.get(need(req.params, "followNo")[0])
    if f is None:
        raise ApiError(404, "随访不存在")
    return chat_record(req, STATE.patients[f["patientNo"]], seconds(f["startTime"]), [], f["messages"])


# ---- 2.5 patients ---------------------------------------------------------------------------
def patient_doctor_data(p):
    return {"patientNo": p["patientNo"], "patientId": p["patientId"], "familyId": p["familyId"],
            "name": p["familyName"], "age": p["familyAge"], "sex": p["familySex"],
            "diagnoseInfo": p["illnessList"], "isRegister": 1}


@route("webapp/v1/Patient/getPatientDoctorList")
def patient_doctor_list(req):
    name = str(req.params.get("familyName") or "")
    return [patient_doctor_data(p) for p in STATE.patients.values() if name in p["familyName"]]


# ---- HTTP -----------------------------------------------------------------------------------
class Request:
    def __init__(self, params, doctor, base):
        self.params, self.doctor, self.base = params, doctor, base


def parse_multipart(body, ctype):
    boundary = ctype.split("boundary=", 1)[1].strip('"').encode()
    params, files = {}, {}
    for part in body.split(b"--" + boundary):
        if b"\r\n\r\n" not in part:
            continue
        head, _, value = part.partition(b"\r\n\r\n")
        value = value[:-2] if value.endswith(b"\r\n") else value
        disp = next((l for l in head.decode("utf-8", "replace").split("\r\n")
                     if l.lower().startswith("content-disposition")), "")
        fields = dict(p.strip().split("=", 1) for p in disp.split(";")[1:] if "=" in p)
        name = fields.get("name", "").strip('"')
        if "filename" in fields:
            files[name] = (fields["filename"].strip('"'), value)
        else:
            params[name] = value.decode("utf-8", "replace").strip('"')
    return params, files


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.command, self.path))

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.handle_any(b"")

    def do_POST(self):
        self.handle_any(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def handle_any(self, body):
        url = urlparse(self.path)
        path = url.path.lstrip("/")
        if path.startswith("download/"):
            return self.send(200, ("doctor app " + path[9:]).encode(), "application/vnd.android.package-archive")
        if path.startswith("hybrid/"):
            page = "<html><body><h1>%s</h1><p>%s</p></body></html>" % (path[7:], path)
            return self.send(200, page.encode(), "text/html; charset=utf-8")
        entry = ROUTES.get(path.lower())
        if entry is None:
            return self.send(404, b'{"code":404,"msg":"not found"}')
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        ctype = self.headers.get("Content-Type", "")
        files = {}
        if "json" in ctype and body:
            params.update(json.loads(body.decode("utf-8")))
        elif "multipart" in ctype:
            more, files = parse_multipart(body, ctype)
            params.update(more)
        elif body:
            params.update({k: v[0] for k, v in parse_qs(body.decode("utf-8"), keep_blank_values=True).items()})
        fn, public = entry
        host = self.headers.get("Host", "127.0.0.1")
        with STATE.lock:
            doctor_id = STATE.tokens.get(self.headers.get("accesstoken", ""))
            if doctor_id is None and not public:
                reply = {"code": 601, "msg": "登录状态失效", "success": False, "data": {}}
            else:
                req = Request(params, STATE.doctors.get(doctor_id), "http://%s/" % host)
                req.files = files
                try:
                    reply = {"code": 200, "msg": "ok", "success": True, "data": fn(req)}
                except ApiError as e:
                    reply = {"code": e.code, "msg": e.msg, "success": False, "data": {}}
        self.send(200, json.dumps(reply, ensure_ascii=False).encode("utf-8"))


def main():
    global STATE
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8090)
    parser.add_argument("--latest-version", default="1.0.0", help="the newest app version it offers")
    args = parser.parse_args()
    STATE = State(args.latest_version)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
