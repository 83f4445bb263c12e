#!/usr/bin/env python3
"""Stand-in for the app's own server, which can't be had here.

Keeps one clinic's data in memory, starting from the small data set in seed(), and answers the
paths of ApiService with the envelope {code, msg, success, data}. Every answer is computed from
that state and the request. A call that needs login and has no known `accesstoken` header gets
code 601. SMS codes it "sends" are printed to its output as `SMS <tel> <code>`.

    python3 server.py --port 8090 [--latest-version 2.0.0] [--no-notices]

It prints `listening on <port>` once ready (port 0 picks a free one). It also serves the hybrid
pages (agreements, notices, records) under /hybrid/, the doctors' card codes and the adverts' pictures as PNG images, and the
update file under /download/.
"""
import argparse
import hashlib
import html
import json
import random
import struct
import sys
import threading
import time
import uuid
import zlib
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
                      "firstLogin": 1, "imToken": uuid.uuid4().hex, "agreed": [], "applied_at": 0, "services": {"inquiry": 1, "returnVisit": 1}, "special_skill": "高血压、冠心病",
                      "summary": "从事心内科临床工作十余年。", "cert_no": "110000000000001",
                      "consultation": [{"tag": "image", "status": 1, "money": "20"},
                                       {"tag": "video", "status": 1, "money": "50"}]},
        }
        self.doctors["D1002"] = dict(self.doctors["D1001"], doctor_id="D1002", name="赵刚", tel="13800000001",
                                     id_card="110101197501010015", doctor_title="主任医师", netHospital_id="H02",
                                     netHospital_name="市第一医院", netdept_childId="K0201", imToken=uuid.uuid4().hex,
                                     agreed=[], services=dict(self.doctors["D1001"]["services"]))
        # a doctor still on the initial password: firstLogin 0 until the password is changed
        self.doctors["D1003"] = dict(self.doctors["D1001"], doctor_id="D1003", name="王静", tel="13900000000",
                                     firstLogin=0, imToken=uuid.uuid4().hex, agreed=[],
                                     services=dict(self.doctors["D1001"]["services"]))
        # services, prices and schedule (My tab). Consult prices get ids and a reply time (seconds); the private
        # doctor (type 1-5: week to year, mode 1 text, 2 video, 3 both, count 0 unlimited; status 0 closed);
        # work items {dayno 1-7, timestr 上午/下午/晚上, sourcesNumber}. D1002 has signed and has no schedule.
        for d in self.doctors.values():
            d["consultation"] = [dict(c, id="%s-%s" % (d["doctor_id"], c["tag"]), inquiry_time=86400)
                                 for c in d["consultation"]]
            d.update(private={"id": "PD" + d["doctor_id"], "status": 0, "money": "0", "type": 2, "mode": 1, "count": 0},
                     work_on=[], work_under=[])
        self.doctors["D1001"]["private"].update(status=1, money="200", mode=3)
        self.doctors["D1001"].update(work_on=[{"dayno": 1, "timestr": "上午", "sourcesNumber": "10"},
                                              {"dayno": 3, "timestr": "下午", "sourcesNumber": "5"}],
                                     work_under=[{"dayno": 2, "timestr": "上午"}, {"dayno": 4, "timestr": "晚上"}])
        self.doctors["D1002"]["sign_status"] = 2
        # the hospital's return-visit service: its hours, and its price by doctor title
        self.visit = {"timeAm": "08:00-12:00", "timePm": "14:00-17:30", "timeNm": "18:30-21:00", "prices": [
            {"titleValue": 1, "titleText": "主任医师", "price": 30}, {"titleValue": 2, "titleText": "副主任医师", "price": 20},
            {"titleValue": 3, "titleText": "主治医师", "price": 0}]}
        self.uploads = {}       # file name -> bytes, served under /upload/
        self.packs, self.pack_orders = pack_seed()
        # patients' reviews of a doctor: (doctor_id, patientNo, starLevel, tags, content, createdTime)
        self.comments = [dict(zip(("doctor_id", "patientNo", "starLevel", "tags", "content", "createdTime"), c)) for c in [
            ("D1001", "P2001", 5, ["耐心细致", "回复及时"], "医生很耐心，讲得很清楚。", "2026-12-10 10:00:00"),
            ("D1001", "P2002", 4, ["回复及时"], "回复很快，用药建议有效。", "2026-12-11 15:30:00"),
            ("D1001", "P2004", 5, ["专业"], "诊断准确，非常专业。", "2026-12-12 09:20:00"),
            ("D1001", "P2005", 3, ["耐心细致"], "整体不错。", "2026-12-13 20:10:00")]]
        # measurements a patient's devices sent: (patientNo, kind, values, measuretime); P2002 has none
        self.readings = [dict(zip(("patientNo", "kind", "values", "measuretime"), r)) for r in [
            ("P2001", "bloodPressureData", {"systolicpressure": "128", "diastolicpressure": "82", "pulserate": "72"}, "2026-12-12 08:00:00"),
            ("P2001", "bloodPressureData", {"systolicpressure": "146", "diastolicpressure": "95", "pulserate": "80"}, "2026-12-14 08:10:00"),
            ("P2001", "bloodPressureData", {"systolicpressure": "138", "diastolicpressure": "88", "pulserate": "76"}, "2026-12-16 07:50:00"),
            ("P2001", "bloodSugarData", {"bloodsugar": 5.6, "measurestate": "1"}, "2026-12-13 07:00:00"),
            ("P2001", "bloodSugarData", {"bloodsugar": 8.9, "measurestate": "2"}, "2026-12-15 13:00:00"),
            ("P2001", "bloodOxygenData", {"bloodoxygen": 97, "pulserate": "74"}, "2026-12-15 21:00:00"),
        ]]
        for i, r in enumerate(self.readings):
            r["id"] = 9001 + i
        # reports and records in a patient's file, beside the measurements
        self.health_records = [{"id": "C8001", "patientNo": "P2001", "healthType": "check", "checkType": "inspection",
                                "title": "血常规", "itemName": "血常规", "netHospitalName": "互联网医院",
                                "netdeptName": "心内科", "createdTime": 1797444000}]
        # prescriptions; signStatus 1: waiting for the doctor's e-signature, 2: signed
        self.prescriptions = {
            "RX7001": {"prescriptionNo": "RX7001", "doctor_id": "D1001", "patientNo": "P2002", "ywqId": "YWQ7001",
                       "signStatus": 1, "createdTime": "2026-12-16 15:20:00", "inquiryNo": "", "prescriptionTag": 1,
                       "diagnoseList": [{"code": "E11.900", "name": "2型糖尿病"}], "allergyHistoryList": [],
                       "drugList": [dict(drugId=d, drugNum=1, singleDose=1, useDrugDays=7, drugFrequencyId="F1",
                                         drugRouteId="R1") for d in ("DR001", "DR002", "DR003", "DR004", "DR005")]},
        }
        # issued ones as the pharmacist left them: status (RX_STATUS) and, once no longer valid, voidPrescriptionTag 1
        for no, pno, status, extra in [("RX7002", "P2001", 2, {"queryReason": "单次剂量偏大"}),
                                       ("RX7003", "P2005", 5, {"voidPrescriptionTag": 1}),
                                       ("RX7004", "P2005", 5, {"voidPrescriptionTag": 1, "paid": True})]:
            self.prescriptions[no] = dict(self.prescriptions["RX7001"], prescriptionNo=no, patientNo=pno, ywqId="YWQ" + no[2:],
                                          signStatus=2, status=status, createdTime="2026-12-1%s 10:00:00" % no[-1],
                                          pharmacist="刘芳", diagnoseList=[{"code": "I10.x00", "name": "高血压"}],
                                          drugList=[dict(drugId="DR004", drugNum=2, singleDose=1, useDrugDays=14,
                                                         drugFrequencyId="F1", drugRouteId="R1")], **extra)
        # one written in 张伟's return visit (I5002), with his five drugs, that the pharmacist questioned
        self.prescriptions["RX7005"] = dict(self.prescriptions["RX7001"], prescriptionNo="RX7005", ywqId="YWQ7005",
                                            inquiryNo="I5002", signStatus=2, status=2, createdTime="2026-12-17 09:00:00",
                                            pharmacist="刘芳", queryReason="五种药品联用，请确认必要性")
        # the drug base: dose is the recommended single dose, maxDose the most the audit lets through
        def drug(did, name, spec, unit, box, per_box, dose, max_dose, freq, route, source=1, stock=100, cold=0):
            return {"drugId": did, "drugName": name, "specification": spec, "companyName": "华北制药",
                    "drugUnit": unit, "drugQuantityUnit": box, "packageUnitTag": "1", "drugStatus": "enable",
                    "drugStock": stock, "isMedical": 1, "drugNature": 1, "coldStorage": cold, "drugSource": source,
                    "drugSpecNum": per_box, "dose": dose, "maxDose": max_dose, "freq": freq, "route": route,
                    "splitZeroList": [{"packageUnitTag": "1", "unit": box, "value": per_box},
                                      {"packageUnitTag": "2", "unit": unit, "value": 1}]}
        self.drugs = {d["drugId"]: d for d in [
            drug("DR001", "二甲双胍缓释片", "0.5g*30片", "片", "盒", 30, 1, 4, "F2", "R1"),
            drug("DR002", "阿卡波糖片", "50mg*30片", "片", "盒", 30, 1, 2, "F3", "R1"),
            drug("DR003", "格列美脲片", "2mg*10片", "片", "盒", 10, 1, 3, "F1", "R1"),
            drug("DR004", "硝苯地平控释片", "30mg*7片", "片", "盒", 7, 1, 2, "F1", "R1"),
            drug("DR005", "阿司匹林肠溶片", "100mg*30片", "片", "盒", 30, 1, 3, "F1", "R1"),
            drug("DR006", "门冬胰岛素注射液", "3ml:300单位", "单位", "支", 300, 8, 20, "F3", "R2", source=2, cold=1),
            drug("DR007", "瑞格列奈片", "1mg*30片", "片", "盒", 30, 1, 4, "F3", "R1", source=2),
            drug("DR008", "缬沙坦胶囊", "80mg*7粒", "粒", "盒", 7, 1, 2, "F1", "R1", source=2),
            drug("DR009", "阿托伐他汀钙片", "20mg*7片", "片", "盒", 7, 1, 4, "F1", "R1", source=2)]}
        self.frequencies = [{"id": "F1", "name": "每日一次", "initials": "M", "frequencyValue": 1.0},
                            {"id": "F2", "name": "每日两次", "initials": "M", "frequencyValue": 2.0},
                            {"id": "F3", "name": "每日三次", "initials": "M", "frequencyValue": 3.0}]
        self.routes = [{"id": "R1", "name": "口服", "initials": "K"}, {"id": "R2", "name": "皮下注射", "initials": "P"}]
        self.common_drugs = {"D1001": ["DR001", "DR002", "DR003"]}
        self.illnesses = [{"code": "E11.900", "name": "2型糖尿病"}, {"code": "I10.x00", "name": "高血压"},
                          {"code": "E78.500", "name": "高脂血症"}]
        self.allergens = [{"code": "A01", "name": "青霉素"}, {"code": "A02", "name": "磺胺类"}]
        self.allergy_history = {"P2002": [{"code": "A02", "name": "磺胺类"}]}  # patientNo -> allergies
        self.case_diagnoses = {}  # inquiryNo -> the diagnoses of the consult's last prescription
        self.patients = {
            "P2001": {"patientNo": "P2001", "patientId": "U3001", "familyId": "U3001", "familyName": "王芳",
                      "familySex": "女", "familyAge": "34岁", "idCard": "110101199201010022",
                      "illnessList": ["高血压"], "account": "U3001"},
            "P2002": {"patientNo": "P2002", "patientId": "U3002", "familyId": "U3002", "familyName": "张伟",
                      "familySex": "男", "familyAge": "58岁", "idCard": "110101196801010031",
                      "illnessList": ["2型糖尿病"], "account": "U3002"},
            "P2005": {"patientNo": "P2005", "patientId": "U3005", "familyId": "U3005", "familyName": "郑红",
                      "familySex": "女", "familyAge": "52岁", "idCard": "110101197401010045",
                      "illnessList": ["高血压"], "account": "U3005"},
        }
        self.seed_patient_management()
        # inquiryStatus 2: waiting for the doctor to accept; 3: in progress
        self.inquiries = {
            "I5001": {"inquiryNo": "I5001", "patientNo": "P2001", "inquiryType": "image", "inquiryStatus": 2,
                      "paymentType": 1, "isPrivateDoctor": 0, "isAgain": "0", "startTime": "2026-12-17 09:00:00"},
            "I5002": {"inquiryNo": "I5002", "patientNo": "P2002", "inquiryType": "returnVisit", "inquiryStatus": 3,
                      "paymentType": 2, "isPrivateDoctor": 0, "isAgain": "1", "startTime": "2026-12-17 08:30:00",
                      "expireTime": time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(time.time() + 20 * 3600))},
        }
        # a remote consultation D1002 asks D1001 to join (consultStatus 9: waiting for the doctor)
        self.consults = {
            "M7001": {"consultNo": "M7001", "fromDoctorId": "D1002", "toDoctorId": "D1001", "inquiryNo": "I5002",
                      "patientNo": "P2002", "diagnose": "2型糖尿病", "consultExplain": "血糖控制不佳，请协助调整用药。",
                      "expectTime": "2026-12-20 14:00:00", "createdTime": "2026-12-16 16:20:00", "consultStatus": 9},
        }
        self.inquiries["I5006"] = {"inquiryNo": "I5006", "patientNo": "P2005", "inquiryType": "image", "inquiryStatus": 5,
                                   "paymentType": 1, "isPrivateDoctor": 0, "isAgain": "0", "startTime": "2026-12-15 10:00:00"}
        # a follow-up after the consult inquiryNo; followStatus 1: its chat is open until expireTime; 2: closed
        self.follows = {"FU6001": {"followNo": "FU6001", "patientNo": "P2005", "inquiryNo": "I5006", "followStatus": 1,
                                   "startTime": "2026-12-16 10:00:00", "expireTime": time.strftime(
                                       "%Y-%m-%d %H:%M:%S", time.localtime(time.time() + 6 * 86400))}}
        day = lambda n: time.strftime("%Y-%m-%d", time.localtime(time.time() + n * 86400))
        self.patients.update({
            "P2003": {"patientNo": "P2003", "patientId": "U3003", "familyId": "U3003", "familyName": "刘洋",
                      "familySex": "男", "familyAge": "45岁", "idCard": "110101198101010053",
                      "illnessList": ["高血压"], "account": "U3003"},
            "P2004": {"patientNo": "P2004", "patientId": "U3004", "familyId": "U3004", "familyName": "陈静",
                      "familySex": "女", "familyAge": "29岁", "idCard": "110101199701010064",
                      "illnessList": ["甲状腺功能减退"], "account": "U3004"}})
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
        self.follows["FU6002"] = {"followNo": "FU6002", "patientNo": "P2004", "inquiryNo": "I5005", "followStatus": 2,
                                   "startTime": day(-20) + " 15:00:00", "expireTime": day(-13) + " 15:00:00",
                                   "messages": [(False, "最近血糖怎么样？"), (True, "空腹在7左右。")]}
        # first-visit records the hospital holds, per patient
        self.first_options = {"P2003": [
            {"dataNo": "R%d" % n, "title": "门诊病历", "hospitalName": "互联网医院", "deptName": "心内科",
             "diagnosis": "高血压", "createdTime": day(-30 * n) + " 09:30:00", "hisPatientId": "H9003", "tag": "first"}
            for n in (1, 2, 3)]}
        self.menus = [(1, 1, "我的名片"), (2, 1, "图文视频问诊"), (3, 1, "复诊"), (4, 2, "双向转诊"), (5, 2, "远程会诊"),
                      (7, 1, "电子处方"), (8, 3, "我的药房"), (18, 3, "处方签名"), (19, 1, "面对面开方"),
                      (20, 2, "服务包")]
        self.notices = [
            {"tag": "orgNotice", "sysId": "N1", "title": "春节排班通知", "detail": "请各位医生确认春节期间的排班。",
             "time": "2026-12-16 10:00", "isRead": 0, "orgName": "互联网医院"},
            {"tag": "DoctorSignNotice", "sysId": "N2", "title": "电子签名提醒", "detail": "请完成电子签名认证。",
             "time": "2026-12-15 09:00", "isRead": 0, "orgName": "互联网医院"},
            {"tag": "consult_cooperation", "sysId": "M7001", "title": "远程会诊邀请", "detail": "赵刚医生邀请您参与远程会诊。",
             "time": "2026-12-16 16:20", "isRead": 0, "orgName": "市第一医院"},
        ]
        self.agreements = [{"agreementId": "A1", "title": "费用服务协议",
                            "content": "<p>在线问诊服务按所设价格收费。</p>", "updatedTime": "2026-01-01"}]
        self.config = {"operatorContact": "400-000-0000", "workContact": "010-00000000",
                       "hospitalTag": "H01", "companyName": "互联网医院", "env": "stub"}
        self.seed_follow_up()
        self.seed_referral()
        self.seed_orders_education()
        self.seed_pharmacy()
        self.seed_face()
        self.seed_medical_records()
        self.seed_meet()

    def seed_patient_management(self):
        # one more patient, who has no app account yet (isRegister 0); the doctors' patient groups
        # and the advice reminders they sent (createdTime decides the day's quota)
        self.patients["P2006"] = {"patientNo": "P2006", "patientId": "U3006", "familyId": "U3006", "familyName": "邓强",
                                  "familySex": "男", "familyAge": "61岁", "idCard": "110101196501010078",
                                  "illnessList": ["冠心病"], "account": "", "isRegister": 0}
        self.groups = [{"doctor_id": "D1001", "groupTag": "慢病随访", "patientNos": ["P2001", "P2002"]}]
        day = 86400
        self.advices = [
            {"id": "A8001", "doctor_id": "D1001", "message": "请按时服药，每周测量两次血压。",
             "createdTime": time.strftime("%Y-%m-%d 09:30:00", time.localtime(time.time() - day)),
             "patientNos": ["P2001", "P2002"]},
            {"id": "A8002", "doctor_id": "D1001", "message": "明天上午请空腹复查血糖。",
             "createdTime": time.strftime("%Y-%m-%d %H:%M:%S"), "patientNos": ["P2002"]},
        ]

    def seed_follow_up(self):
        # private-doctor cards bought from D1001 (orderStatus 2 waiting, 3 accepted, 4 refused, 6 refunded)
        ago = lambda days: time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(time.time() - days * 86400))
        card = {"doctor_id": "D1001", "type": 2, "mode": 3, "money": "200", "count": 0, "acceptTime": "", "refuseReason": ""}
        self.pd_orders = {o["orderId"]: dict(card, **o) for o in [
            {"orderId": "PD8001", "patientNo": "P2003", "orderStatus": 2, "purchaseTime": ago(0.1),
             "orderReason": "血压波动较大，希望医生长期管理。"},
            {"orderId": "PD8002", "patientNo": "P2001", "orderStatus": 3, "purchaseTime": ago(10), "acceptTime": ago(9.9),
             "orderReason": "高血压用药咨询。"},
            {"orderId": "PD8003", "patientNo": "P2004", "orderStatus": 4, "purchaseTime": ago(5), "acceptTime": ago(4.9),
             "type": 1, "mode": 1, "money": "50", "count": 3, "orderReason": "甲状腺复查咨询。", "refuseReason": "近期出诊已满"},
            {"orderId": "PD8004", "patientNo": "P2002", "orderStatus": 6, "purchaseTime": ago(40), "acceptTime": ago(39),
             "orderReason": "血糖管理。", "refuseReason": "患者申请退单"}]}
        # disease courses by patientNo (tags, diagnoses, the illness, dated entries), the tag library, and
        # the follow-up schemes (schemeType 1 the doctor's own, 2 from the library, for every doctor)
        entry = lambda n, kind, days, text: {"id": "CR%d" % n, "courseType": kind, "courseRecord": text,
                                             "courseTime": ago(days)[:10]}
        self.courses = {
            "P2005": {"disease": {"id": "TG1", "tag": ["高血压", "需定期随访"]}, "diagnose": {"id": "TG2", "tag": ["原发性高血压"]},
                      "illness": {"id": "IL1", "illness": "血压控制尚可，偶有头晕。"},
                      "list": [entry(9001, "初诊", 30, "血压160/100，开始服用氨氯地平。"), entry(9002, "复诊", 2, "血压135/85，继续原方案。")]},
            "P2004": {"disease": {"id": "TG3", "tag": ["甲减"]}, "diagnose": {"id": "", "tag": []}, "illness": {"id": "", "illness": ""},
                      "list": [entry(9003, "检查", 7, "TSH偏高，建议补充左甲状腺素。")]}}
        self.tag_library = {"disease": ["高血压", "糖尿病", "甲减", "需定期随访"], "diagnose": ["原发性高血压", "2型糖尿病"]}
        self.schemes = [{"doctor_id": "", "title": "高血压随访方案", "schemeType": 2, "patientNos": ["P2005"],
                         "content": [{"sendFutherTime": "1", "sendFutherUnit": "周", "sendType": "1", "adviceContent": "请复测血压。"}]}]

    def seed_face(self):
        # nations to pick from, and the hospital's (HIS) registrations with a doctor: a registration
        # is complete once a patient with its ID card stands in patients (刘洋 is P2003; 孙丽 is not yet one)
        self.nations = [{"code": "%02d" % (i + 1), "name": n} for i, n in enumerate(["汉族", "蒙古族", "回族", "藏族", "满族"])]
        today = time.strftime("%Y-%m-%d")
        self.registrations = [dict(zip(("hisPatientId", "doctor_id", "name", "sex", "birthday", "nation", "idCard", "tel"), r),
                                   regDate=today + " 08:30:00") for r in [
            ("H9101", "D1001", "刘洋", "男", "1981-01-01", "汉族", "110101198101010053", "13700000003"),
            ("H9102", "D1001", "孙丽", "女", "1988-03-15", "汉族", "110105198803150029", "13700000004")]]
    def seed_medical_records(self):
        # medical records: drafts by familyId, written records by caseId ("C" + inquiryNo, or + consultNo when
        # written offline for a remote consultation), the record templates (the hepatitis B one adds liver tests,
        # kept by aliverId) and the common past illnesses. 郑红's ended consult has its record, with RX7003.
        self.case_drafts, self.alivers = {}, {}
        self.case_templates = [{"templateId": "T1", "templateName": "慢性乙肝病历模板",
                                "templateTxt": "慢性乙型肝炎患者请填写肝功能（ALT、AST）和HBV-DNA。"}]
        self.old_illnesses = [{"code": "O01", "name": "高血压"}, {"code": "O02", "name": "糖尿病"},
                              {"code": "O03", "name": "慢性乙型肝炎"}]
        self.prescriptions["RX7003"]["inquiryNo"] = "I5006"
        vitals = {"temperature": "36.6", "weight": "60", "heart_rate": "76", "blood_pressure": "85/140", "more": ""}
        self.cases = {"CI5006": {"caseId": "CI5006", "case_no": "BL0001", "patientNo": "P2005", "doctor_id": "D1001",
                                 "inquiry_no": "I5006", "visit_date": "2026-12-15 10:00:00", "base_illness": "头晕一周",
                                 "present_history": "高血压", "allergy_history": "无", "past_history": "无",
                                 "inspection_index": vitals, "diagnoseList": [{"code": "I10.x00", "name": "高血压"}],
                                 "summary": "低盐饮食，按时服药。", "aliverId": ""}}
        self.health_records.append({"id": "CI5006", "dataNo": "CI5006", "patientNo": "P2005", "healthType": "case",
                                    "title": "门诊病历", "netHospitalName": "互联网医院", "netdeptName": "心内科",
                                    "createdTime": 1797300000})

    def seed_meet(self):
        # consults D1001 asked 赵刚 to join: M7002 王芳's, offline and in progress, its case written and no
        # prescription yet; M7003 张伟's, done, with 赵刚's summary and a record in 张伟's health file
        ask = {"fromDoctorId": "D1001", "toDoctorId": "D1002", "inquiryNo": "", "startTime": "2026-12-16 09:05:00"}
        self.consults["M7002"] = dict(ask, consultNo="M7002", patientNo="P2001", diagnose="高血压", consultStatus=6,
                                      consultExplain="血压控制不佳，请协助会诊。", expectTime="2026-12-16 09:00:00",
                                      createdTime="2026-12-15 10:00:00", caseId="CM7002")
        self.cases["CM7002"] = {"caseId": "CM7002", "case_no": "BL0002", "patientNo": "P2001", "doctor_id": "D1001",
                                "inquiry_no": "", "consultNo": "M7002", "visit_date": "2026-12-16 09:05:00",
                                "base_illness": "头晕一周", "present_history": "", "allergy_history": "", "past_history": "",
                                "inspection_index": {"temperature": "", "weight": "", "heart_rate": "", "blood_pressure": "",
                                                     "more": ""}, "diagnoseList": [{"code": "I10.x00", "name": "高血压"}],
                                "summary": "", "aliverId": ""}
        self.consults["M7003"] = dict(ask, consultNo="M7003", patientNo="P2002", diagnose="2型糖尿病", consultStatus=7,
                                      consultExplain="血糖波动大。", expectTime="2026-12-10 09:00:00",
                                      createdTime="2026-12-09 10:00:00", endTime="2026-12-10 10:00:00",
                                      summary={"consultFind": "空腹血糖8.9mmol/L", "consultDiagnose": "2型糖尿病",
                                               "consultSuggest": "加用阿卡波糖片。"})
        self.health_records.append({"id": "C8002", "patientNo": "P2002", "healthType": "consult", "title": "远程会诊",
                                    "itemName": "远程会诊", "dataNo": "M7003", "consultNo": "M7003",
                                    "netHospitalName": "市第一医院", "netdeptName": "心内科", "createdTime": 1797386400})

    def seed_pharmacy(self):
        # drug leaflets by approval number (pzwh): one for 二甲双胍缓释片 of its own maker, two of other makers
        # for 阿卡波糖片, none for the others; and D1001's prescription templates (age band, sex, drugs with usage)
        book = lambda pzwh, name, maker, use: {"pzwh": pzwh, "name": name, "scqy": maker, "gg": "", "hypy": "", "spm": name,
                                               "zycf": "", "syz": use, "yfyl": "", "blfy": "", "jj": "", "zysx": "",
                                               "yldx": "", "ypfl": "化学药品"}
        self.drug_books = [book("国药准字H20000001", "二甲双胍缓释片", "华北制药", "2型糖尿病"),
                           book("国药准字J20000002", "阿卡波糖片", "拜耳医药", "2型糖尿病"),
                           book("国药准字H20000003", "阿卡波糖片", "华东医药", "2型糖尿病")]
        for b in self.drug_books:
            b["gg"] = next(d["specification"] for d in self.drugs.values() if d["drugName"] == b["name"])
        self.templates = {"CP9001": {"id": "CP9001", "doctor_id": "D1001", "age": "18岁~60岁", "sex": "不限",
                                     "createdTime": "2026-12-01 09:00:00", "diagnoseList": [{"code": "E11.900", "name": "2型糖尿病"}],
                                     "drugList": [dict(drugId=d, drugNum=1, singleDose=1, useDrugDays=30, drugFrequencyId="F2",
                                                       drugRouteId="R1") for d in ("DR001", "DR002")]}}

    def seed_orders_education(self):
        # the check catalogue (groups of categories, items by category), the inspection combos and the
        # patient-education library; D1001 has taken two articles into his own list (ids of their own)
        self.check_groups = [{"categoryId": "G1", "categoryName": "检验", "categoryList": [
                                 {"categoryId": "C11", "categoryName": "血液检查"}, {"categoryId": "C12", "categoryName": "尿液检查"}]},
                             {"categoryId": "G2", "categoryName": "影像", "categoryList": [
                                 {"categoryId": "C21", "categoryName": "超声"}, {"categoryId": "C22", "categoryName": "放射"}]}]
        self.check_items = {i[0]: dict(zip(("itemId", "categoryId", "name", "amount", "desc"), i), photo="") for i in [
            ("CI01", "C11", "血常规", "25.00", "白细胞、红细胞、血小板等计数。"),
            ("CI02", "C11", "糖化血红蛋白", "60.00", "反映近2-3个月的平均血糖。"),
            ("CI03", "C12", "尿常规", "15.00", "尿液理化及有形成分检查。"),
            ("CI04", "C21", "腹部彩超", "120.00", "肝、胆、胰、脾、肾超声检查。"),
            ("CI05", "C22", "胸部正位片", "80.00", "胸部X线平片。")]}
        self.check_orders = {}
        item = lambda no, name, price: {"itemNo": no, "itemName": name, "price": price}
        self.combos = [{"comboNo": "CB01", "comboName": "肝功能", "itemList": [item("T01", "谷丙转氨酶", "8.00"), item("T02", "谷草转氨酶", "8.00")]},
                       {"comboNo": "CB02", "comboName": "肾功能", "itemList": [item("T03", "肌酐", "10.00"), item("T04", "尿素氮", "10.00")]},
                       {"comboNo": "CB03", "comboName": "血脂四项", "itemList": [item("T05", "总胆固醇", "12.00"), item("T06", "甘油三酯", "12.00")]},
                       {"comboNo": "CB04", "comboName": "甲状腺功能", "itemList": [item("T07", "TSH", "30.00"), item("T08", "FT4", "30.00")]}]
        self.combo_orders = []
        self.instructions = {e[0]: dict(zip(("id", "title", "diseaseTag"), e)) for e in [
            ("E1", "糖尿病饮食指导", "2型糖尿病"), ("E2", "高血压患者的日常血压监测", "高血压"),
            ("E3", "甲减患者用药须知", "甲状腺功能减退")]}
        self.my_instructions = [{"id": "MI1", "libraryId": "E1", "doctor_id": "D1001"},
                                {"id": "MI2", "libraryId": "E2", "doctor_id": "D1001"}]
        self.sent_instructions = []  # {doctor_id, patientId, instructionId, followNo, instructionTitle}

    def seed_referral(self):
        # referrals between doctors: 赵刚 refers two patients to 李明 (one waiting for his feedback, one done and
        # in the patient's file), 李明 has referred two to 赵刚 (one in review, one refused by 赵刚's hospital)
        at = lambda days, fmt="%Y-%m-%d %H:%M:%S": time.strftime(fmt, time.localtime(time.time() + days * 86400))
        check = lambda days, hospital, status=3, suggest="同意转诊": (at(days), suggest, hospital, status)
        self.referrals = {}
        for no, frm, to, pno, status, diagnose, cause, days, checks, suggest in [
            ("ZZ9001", "D1002", "D1001", "P2003", 4, "高血压", "血压控制不佳，请协助调整降压方案。", -2,
             [check(-1.9, "市第一医院"), check(-1, "互联网医院")], ""),
            ("ZZ9002", "D1002", "D1001", "P2004", 6, "甲状腺功能减退", "甲状腺结节待查。", -20,
             [check(-19.9, "市第一医院"), check(-19, "互联网医院")], "已收治，完善甲状腺彩超检查。"),
            ("ZZ9003", "D1001", "D1002", "P2001", 1, "高血压", "需心内科专科随访。", -0.1, [check(-0.1, "互联网医院", 1, "")], ""),
            ("ZZ9004", "D1001", "D1002", "P2005", 5, "高血压", "需手术评估。", -8,
             [check(-7.9, "互联网医院"), check(-7, "市第一医院", 2, "本院床位已满")], "")]:
            self.referrals[no] = referral_rec(no, frm, to, pno, diagnose, cause, at(days + 3, "%Y-%m-%d %H:%M"), at(days),
                                              status, [dict(zip(("time", "suggest", "hospital", "status"), c)) for c in checks],
                                              suggest)
        self.health_records.append(referral_file_item(self, self.referrals["ZZ9002"]))

    def doctor_by_tel(self, tel):
        return next((d for d in self.doctors.values() if d["tel"] == tel), None)

    def login_data(self, doctor):
        token = uuid.uuid4().hex
        self.tokens[token] = doctor["doctor_id"]
        info = {k: v for k, v in doctor.items() if k not in ("password", "imToken", "agreed", "consultation", "applied_at", "services")}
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
    return [{"id": n["sysId"], "imgUrl": req.base + "images/advert/%s.png" % n["sysId"],
             "jumpUrl": req.base + "hybrid/notice/" + n["sysId"], "name": n["title"]} for n in STATE.notices]


@route("webapp/v1/session/getList")
def session_list(req):
    ids = req.params.get("sessionIdList") or []
    found = []
    for inquiry in STATE.inquiries.values():
        patient = STATE.patients[inquiry["patientNo"]]
        followed = any(f["inquiryNo"] == inquiry["inquiryNo"] for f in STATE.follows.values())
        if patient["account"] in ids and not followed:
            info = {k: v for k, v in patient.items() if k != "account"}
            found.append({"sessionId": patient["account"], "sessionType": "inquiry",
                          "inquiryInfo": dict(inquiry, isValid=1, expireTime=inquiry.get("expireTime", "")), "patientInfo": info,
                          "caseInfo": {"caseId": "C" + inquiry["inquiryNo"]},
                          "doctorInfo": {"doctorId": req.doctor["doctor_id"], "doctorName": req.doctor["name"]}})
    for follow in STATE.follows.values():
        patient = STATE.patients[follow["patientNo"]]
        if patient["account"] in ids:
            inquiry = dict(STATE.inquiries[follow["inquiryNo"]], expireTime=follow["expireTime"])
            found.append({"sessionId": patient["account"], "sessionType": "follow", "followInfo": dict(follow),
                          "inquiryInfo": inquiry, "caseInfo": {"caseId": "C" + follow["inquiryNo"]},
                          "patientInfo": {k: v for k, v in patient.items() if k != "account"}})
    return {"list": found}


def notice(sys_id):
    n = next((n for n in STATE.notices if n["sysId"] == sys_id), None)
    if n is None:
        raise ApiError(404, "通知不存在")
    return n


@route("webapp/v1/notice/getMsgList")
def notice_list(req):
    return {"list": page_of(req, STATE.notices)}


@route("webapp/v1/notice/getDetail")
def notice_detail(req):
    tag, sys_id = need(req.params, "tag", "sysId")
    n = notice(sys_id)
    n["isRead"] = 1
    if tag != "consult_cooperation":
        return {"info": {"title": n["title"], "detail": n["detail"]}}
    c = STATE.consults[sys_id]
    d, p = STATE.doctors[c["fromDoctorId"]], STATE.patients[c["patientNo"]]
    return {"info": {"inviteDoctorInfo": {"doctorName": d["name"]},
                     "consultInfo": {k: c[k] for k in ("expectTime", "inquiryNo", "diagnose", "consultExplain", "createdTime")},
                     "applyDoctorInfo": {"doctorId": d["doctor_id"], "avatar": d["photoDoc"], "doctorName": d["name"],
                                         "doctorTitle": d["doctor_title"], "deptName": d["netdept_child"],
                                         "hospitalName": d["netHospital_name"]},
                     "patientInfo": {k: p[k] for k in ("familyName", "familyAge", "familySex")}}}


@route("webapp/v1/consult/getList")
def consult_list(req):
    """action "out": the consults the doctor asked for; "in": those the doctor is asked to join. Newest first."""
    (action,) = need(req.params, "action")
    side, patient_no = ("fromDoctorId" if action == "out" else "toDoctorId"), req.params.get("patientNo")
    rows = sorted((c for c in STATE.consults.values() if c[side] == req.doctor["doctor_id"]
                   and patient_no in (None, "", c["patientNo"])), key=lambda c: c["createdTime"], reverse=True)
    return {"list": [{"consultNo": c["consultNo"], "createdTime": c["createdTime"], "disagnose": c["diagnose"],
                      "isRead": c.get("isRead", "off"), "consultStatus": c["consultStatus"],
                      "patientInfo": {k: STATE.patients[c["patientNo"]][k] for k in ("familyName", "familyAge", "familySex")}}
                     for c in page_of(req, rows)]}


@route("webapp/v1/advert/getNoticeDetail")
def advert_notice_detail(req):
    tag, sys_id = need(req.params, "tag", "sysId")
    n = notice(sys_id)
    n["isRead"] = 1
    content = n["detail"].encode("ascii", "backslashreplace").decode()  # sent \u-escaped
    return {"info": {"title": n["title"], "orgName": n["orgName"], "createdTime": n["time"], "content": content,
                     "sysId": sys_id}}


@route("webapp/v1/Personalcenter/updateWorkStatus")
def update_work_status(req):
    (status,) = need(req.params, "workStatus")
    if status not in ("1", "2"):
        raise ApiError(400, "工作状态无效")
    req.doctor["workStatus"] = int(status)
    return {}



# ---- 2.4 chat ---------------------------------------------------------------------------------
def follow_of(inquiry):
    """The open follow-up whose chat goes on under the inquiry (the consult it follows, or its own record)."""
    return next((f for f in STATE.follows.values() if f["inquiryNo"] == inquiry["inquiryNo"] and f["followStatus"] == 1), None)


def chatting(inquiry):
    return inquiry["inquiryStatus"] == 3 or follow_of(inquiry) is not None


def inquiry_of(req, *statuses):
    (no,) = need(req.params, "inquiryNo")
    inquiry = STATE.inquiries.get(no)
    if inquiry is None:
        raise ApiError(404, "问诊不存在")
    if inquiry["inquiryStatus"] not in statuses and not (3 in statuses and chatting(inquiry)):
        raise ApiError(400, "问诊已结束" if inquiry["inquiryStatus"] > 3 else "问诊未开始")
    return inquiry


@route("webapp/v1/Notification/sendSubscribeMsg")
def send_subscribe_msg(req):
    (content,) = need(req.params, "content")
    inquiry_of(req, 3).setdefault("replies", []).append(content)
    return {}


@route("webapp/v1/Patient/checkOverInquiry")
def check_over_inquiry(req):
    # 2: the doctor has answered the patient, so the consult may end at once
    return {"status": 2 if inquiry_of(req, 3).get("replies") else 1}



@route("webapp/v1/followup/overFollow")
def over_follow(req):
    (no,) = need(req.params, "followNo")
    follow = STATE.follows.get(no)
    if follow is None or follow["followStatus"] != 1:
        raise ApiError(400, "随访不存在或已结束")
    follow["followStatus"] = 2
    return {}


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
    # the chat stays open for the doctor's reply time of the consult's kind (a day where he sets none)
    kind = inquiry(need(req.params, "inquiryNo")[0])["inquiryType"]
    limit = next((c["inquiry_time"] for c in req.doctor["consultation"] if c["tag"] == kind), 86400)
    return move_inquiry(req, (2,), 3, expireTime=stamp(time.time() + limit))


@route("webapp/v1/patient/quitInquiry")
def quit_inquiry(req):
    return move_inquiry(req, (2, 3), 4, overCause=need(req.params, "overCause")[0])


@route("webapp/v1/patient/overInquiry")
def over_inquiry(req):
    return move_inquiry(req, (3,), 5)


def page_of(req, rows, size=20):
    """The page p of rows, size rows a page unless the request gives its own size."""
    page, size = int(req.params.get("p") or 1), int(req.params.get("size") or size)
    return rows[(page - 1) * size:page * size]


@route("webapp/v1/inquiry/recordList")
def inquiry_record_list(req):
    (kind,) = need(req.params, "inquiryType")
    rows = sorted((i for i in STATE.inquiries.values() if (i["inquiryType"] == "returnVisit") == (kind == "returnVisit")
                   and "followNo" not in i),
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
    return chat_record(req, p, seconds(i["startTime"]), [(794, card)] + i.get("cards", []), i.get("messages", []))


@route("webapp/v1/followup/getChatRecord")
def follow_chat_record(req):
    f = STATE.follows.get(need(req.params, "followNo")[0])
    if f is None:
        raise ApiError(404, "随访不存在")
    return chat_record(req, STATE.patients[f["patientNo"]], seconds(f["startTime"]), f.get("cards", []), f.get("messages", []))


# ---- 2.5 patients ---------------------------------------------------------------------------
def patient_doctor_data(p):
    return {"patientNo": p["patientNo"], "patientId": p["patientId"], "familyId": p["familyId"],
            "name": p["familyName"], "age": p["familyAge"], "sex": p["familySex"],
            "diagnoseInfo": p["illnessList"], "isRegister": p.get("isRegister", 1)}


# ---- my profile -----------------------------------------------------------------------------
@route("webapp/v1/Personalcenter/getDoctorInfo")
def doctor_info(req):
    (doctor_id,) = need(req.params, "doctorId")
    d = STATE.doctors.get(doctor_id)
    if d is None:
        raise ApiError(404, "医生不存在")
    return {"avartor": d["photoDoc"], "name": d["name"], "doctor_title": d["doctor_title"],
            "netHospital_name": d["netHospital_name"], "netdept_child": d["netdept_child"],
            "special_skill": d["special_skill"], "summary": d["summary"], "id_card": d["id_card"],
            "cert_no": d["cert_no"], "positive_img": "", "opposite_img": "",
            "doctor_consultation_setting": d["consultation"], "doctor_work_On_line": d["work_on"], "doctor_work_Under_line": d["work_under"]}


@route("webapp/v1/Personalcenter/uploadAvatar")
def upload_avatar(req):
    (doctor_id,) = need(req.params, "doctorId")
    if doctor_id != req.doctor["doctor_id"] or "image" not in req.files:
        raise ApiError(400, "上传失败")
    name = "%s-%s.jpg" % (doctor_id, uuid.uuid4().hex[:8])
    STATE.uploads[name] = req.files["image"][1]
    req.doctor["photoDoc"] = req.base + "upload/" + name
    return req.doctor["photoDoc"]


# ---- my profile: reviews, introduction, phone number ------------------------------------------
@route("webapp/v1/Personalcenter/getCommentList")
def comment_list(req):
    mine = sorted((c for c in STATE.comments if c["doctor_id"] == req.doctor["doctor_id"]),
                  key=lambda c: c["createdTime"], reverse=True)
    every = [t for c in mine for t in c["tags"]]
    tags = sorted(dict.fromkeys(every), key=every.count, reverse=True)  # the most frequent first
    rows = [{"content": c["content"], "createdTime": c["createdTime"], "starLevel": c["starLevel"], "iconHead": "",
             "familyInfo": {"name": STATE.patients[c["patientNo"]]["familyName"]}} for c in mine]
    return {"total": len(mine), "tags": tags, "list": page_of(req, rows)}


@route("webapp/v1/Personalcenter/upDoctorIntroduce")
def up_doctor_introduce(req):
    doctor_id, kind = need(req.params, "doctorId", "type")
    if doctor_id != req.doctor["doctor_id"] or kind not in ("1", "2"):
        raise ApiError(400, "参数错误")
    field = "summary" if kind == "1" else "special_skill"
    req.doctor[field] = str(req.params.get(field, "")).strip()
    return {}


@route("webapp/v1/Personalcenter/getSmsCode")
def person_sms_code(req):
    new_tel = str(req.params.get("newTel", "")).strip()
    if new_tel == "":
        return send_code(req.doctor["tel"])
    if new_tel == req.doctor["tel"]:
        raise ApiError(400, "新手机号不能与原手机号相同")
    if STATE.doctor_by_tel(new_tel) is not None:
        raise ApiError(400, "该手机号不可用")
    STATE.sms[new_tel] = "%06d" % random.randint(0, 999999)
    print("SMS %s %s" % (new_tel, STATE.sms[new_tel]), flush=True)
    return {}


@route("webapp/v1/Personalcenter/checkOldSmsCode")
def check_old_sms_code(req):
    take_code(req.doctor["tel"], need(req.params, "smsCode")[0])
    STATE.checks[("tel", req.doctor["doctor_id"])] = req.doctor["tel"]
    return {}


@route("webapp/v1/Personalcenter/updateTel")
def update_tel(req):
    new_tel, code = need(req.params, "newTel", "smsCode")
    if STATE.checks.get(("tel", req.doctor["doctor_id"])) != req.doctor["tel"]:
        raise ApiError(400, "请先验证原手机号")
    if new_tel == req.doctor["tel"] or STATE.doctor_by_tel(new_tel) is not None:
        raise ApiError(400, "该手机号不可用")
    take_code(new_tel, code)
    del STATE.checks[("tel", req.doctor["doctor_id"])]
    req.doctor["tel"] = new_tel
    for token in [t for t, d in STATE.tokens.items() if d == req.doctor["doctor_id"]]:
        del STATE.tokens[token]
    return {}


@route("webapp/v1/Doctorset/doctorServiceSetList")
def service_set_list(req):
    return {"serviceList": [{"serviceType": t, "status": v} for t, v in req.doctor["services"].items()]}


# ---- a patient's health file and measurements ------------------------------------------------
def patient_of(params):
    for p in STATE.patients.values():
        if params.get("patientNo") in (p["patientNo"],) or params.get("familyId") in (p["familyId"],) \
                or params.get("idcard") in (p["idCard"],):
            return p
    raise ApiError(404, "患者不存在")


def grade(value, low, high):
    """resultType of a value: 1 high, 3 low, 2 normal."""
    return 1 if float(value) > high else 3 if float(value) < low else 2


def judged(r):
    """A reading with its result, as the screens read it."""
    v, kind = r["values"], r["kind"]
    if kind == "bloodPressureData":
        sys_t, dia_t = grade(v["systolicpressure"], 90, 139), grade(v["diastolicpressure"], 60, 89)
        t = 1 if 1 in (sys_t, dia_t) else 3 if 3 in (sys_t, dia_t) else 2
        extra = {"systolicType": sys_t, "diastolicType": dia_t}
    elif kind == "bloodSugarData":
        t = grade(v["bloodsugar"], 3.9, 6.1 if v["measurestate"] == "1" else 7.8)
        extra = {}
    elif kind == "bloodOxygenData":
        t, extra = grade(v["bloodoxygen"], 95, 100), {}
    else:
        t, extra = grade(v["bfr"], 10, 30), {}
    result = {1: "偏高", 2: "正常", 3: "偏低"}[t]
    patient = STATE.patients[r["patientNo"]]
    return dict(v, **extra, id=r["id"], measuretime=r["measuretime"], createTime=r["measuretime"], result=result,
                resultType=t, itemresultunscramble="本次测量%s。" % result, idcard=patient["idCard"],
                dataNo=str(r["id"]))


def readings_of(patient, kind):
    return sorted((r for r in STATE.readings if r["patientNo"] == patient["patientNo"] and r["kind"] == kind),
                  key=lambda r: r["measuretime"])


KINDS = {1: "bloodSugarData", 2: "bloodPressureData", 5: "bloodOxygenData", 8: "bodyFat"}
UP_KEYS = {"bloodSugarData": "bloodsugardata", "bloodPressureData": "bloodpressuredata",
           "bloodOxygenData": "bloodoxygendata", "bodyFat": "bodyfat"}


@route("webapp/v1/health/getOneHealth")
def health_one(req):
    p = patient_of(req.params)
    return {"familyInfo": {"patientNo": p["patientNo"], "patientId": p["patientId"], "familyId": p["familyId"],
                           "name": p["familyName"], "sex": p["familySex"], "age": p["familyAge"],
                           "percentage": "%d%%" % (60 + 10 * len(p["illnessList"])), "tels": "13900001111"},
            "personalInfo": {"maritalStatus": "已婚", "fertilityStatus": "", "surgeryTrauma": "无",
                             "familyHistory": "无", "drugAllergy": "无", "foodAllergy": "无", "personalHabit": ""}}


@route("webapp/v1/health/allHealthList")
def health_all(req):
    p, kind = patient_of(req.params), int(need(req.params, "type")[0])
    if kind == 2:
        return {"info": {UP_KEYS[k]: (judged(readings_of(p, k)[-1]) if readings_of(p, k) else None) for k in UP_KEYS}}
    items = [dict(judged(r), healthType=r["kind"], title=r["kind"],
                  createdTime=seconds(r["measuretime"]))
             for r in STATE.readings if r["patientNo"] == p["patientNo"]] if kind == 1 else []
    types = {1: None, 3: ("case",), 7: ("check",), 6: ("firstRecord", "referral", "consult")}[kind]
    items += [dict(h, idcard=p["idCard"]) for h in STATE.health_records
              if h["patientNo"] == p["patientNo"] and (types is None or h["healthType"] in types)]
    return {"list": sorted(items, key=lambda i: -i["createdTime"])}


@route("webapp/v1/health/getOscillogram")
def health_oscillogram(req):
    p, kind = patient_of(req.params), KINDS[int(need(req.params, "type")[0])]
    rows = [judged(r) for r in readings_of(p, kind)]
    chosen = next((r for r in rows if r["dataNo"] == req.params.get("data_id")), rows[-1] if rows else None)
    down = {UP_KEYS[kind]: rows}
    if kind == "bloodSugarData":
        down["bloodsugardataBefore"] = [r for r in rows if r["measurestate"] == "1"]
        down["bloodsugardataAfter"] = [r for r in rows if r["measurestate"] != "1"]
    return {"up_info": {UP_KEYS[kind]: chosen}, "down_info": down}


@route("webapp/v1/health/getOneRecord")
def health_one_record(req):
    p, kind = patient_of(req.params), KINDS[int(need(req.params, "type")[0])]
    return {"list": page_of(req, [judged(r) for r in reversed(readings_of(p, kind))])}


def period_of(reading, monthly):
    """The week ("2026-W51") or month ("2026-12") a reading was taken in."""
    t = time.strptime(reading["measuretime"], "%Y-%m-%d %H:%M:%S")
    return time.strftime("%Y-%m" if monthly else "%G-W%V", t)


def periods(patient, monthly):
    """The weeks (or months) in which the patient measured anything, newest first."""
    return sorted({period_of(r, monthly) for r in STATE.readings if r["patientNo"] == patient["patientNo"]}, reverse=True)


def period_list(req, monthly):
    p = patient_of(req.params)
    return {"list": page_of(req, [{"id": k, "title": ("%s月报" if monthly else "%s周报") % k} for k in periods(p, monthly)])}


def period_detail(req, monthly):
    p, key = patient_of(req.params), need(req.params, "report_id")[0]
    lines = []
    for r in STATE.readings:
        if r["patientNo"] == p["patientNo"] and key == period_of(r, monthly):
            lines.append("<p>%s %s：%s</p>" % (r["measuretime"], r["kind"], judged(r)["result"]))
    if not lines:
        raise ApiError(404, "报告不存在")
    return {"subject": "%s %s" % (p["familyName"], key), "message": "<p>共测量%d次</p>%s" % (len(lines), "".join(lines))}


@route("webapp/v1/health/getWeekList")
def health_week_list(req):
    return period_list(req, False)


@route("webapp/v1/health/getMonthList")
def health_month_list(req):
    return period_list(req, True)


@route("webapp/v1/health/getWeekDetail")
def health_week_detail(req):
    return period_detail(req, False)


@route("webapp/v1/health/getMonthDetail")
def health_month_detail(req):
    return period_detail(req, True)


# ---- a patient's consult and follow-up records; starting a follow-up -----------------------------
@route("webapp/v1/Patient/getPatientInquiryList")
def patient_inquiry_list(req):
    p, tag = patient_of(req.params), need(req.params, "tag")[0]
    if tag == "follow":
        rows = [{"followNo": f["followNo"], "familyName": p["familyName"], "followTime": f["startTime"],
                 "chatContent": (f.get("messages") or [(False, "")])[-1][1]}
                for f in STATE.follows.values() if f["patientNo"] == p["patientNo"]]
    else:
        rows = [{"inquiryNo": i["inquiryNo"], "familyName": p["familyName"], "updatedTime": i["startTime"],
                 "isPrivateDoctor": i["isPrivateDoctor"], "describe": i.get("describe", ""),
                 "imageList": [req.base + "files/" + n for n in i.get("imgs", [])], "caseId": "C" + i["inquiryNo"],
                 "referralCount": 0, "prescribePrescripCount": sum(
                     1 for rx in STATE.prescriptions.values() if rx.get("inquiryNo") == i["inquiryNo"])}
                for i in STATE.inquiries.values() if i["patientNo"] == p["patientNo"] and "followNo" not in i]
    rows.sort(key=lambda r: r.get("updatedTime") or r.get("followTime"), reverse=True)
    return {"list": page_of(req, rows)}


def open_follow(p):
    return next((f for f in STATE.follows.values() if f["patientNo"] == p["patientNo"] and f["followStatus"] == 1), None)


@route("webapp/v1/followup/checkFollowStatus")
def check_follow_status(req):
    # 2: a consult with the patient is in progress; 3: a follow-up is already open; 1: one may be started
    p = patient_of(req.params)
    ongoing = any(i["patientNo"] == p["patientNo"] and i["inquiryStatus"] == 3 for i in STATE.inquiries.values())
    return {"info": {"checkStatus": 2 if ongoing else 3 if open_follow(p) else 1, "familyName": p["familyName"]}}


@route("webapp/v1/followup/submitFollow")
def submit_follow(req):
    p = patient_of(req.params)
    if open_follow(p):
        raise ApiError(400, "随访已在进行中")
    ended = [i for i in STATE.inquiries.values() if i["patientNo"] == p["patientNo"] and i["inquiryStatus"] >= 4
             and "followNo" not in i]
    no = "FU%d" % (6001 + len(STATE.follows))
    now = time.time()
    if ended:
        inquiry_no = ended[-1]["inquiryNo"]
    else:  # with no consult to follow, its chat goes on under a record of its own, which no consult list shows
        inquiry_no = "I%d" % (5001 + len(STATE.inquiries))
        STATE.inquiries[inquiry_no] = {"inquiryNo": inquiry_no, "patientNo": p["patientNo"], "inquiryType": "image",
                                       "inquiryStatus": 5, "paymentType": 1, "isPrivateDoctor": 0, "isAgain": "0",
                                       "startTime": stamp(now), "followNo": no}
    STATE.follows[no] = {"followNo": no, "patientNo": p["patientNo"], "followStatus": 1, "inquiryNo": inquiry_no,
                         "startTime": time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(now)),
                         "expireTime": time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(now + 7 * 86400))}
    return {}



# ---- private-doctor orders and follow-up plans -----------------------------------------
CARD_DAYS = {1: 7, 2: 30, 3: 90, 4: 180, 5: 365}    # private-doctor card type -> days of service
ACCEPT_SECONDS = 24 * 3600                          # a bought card waits this long for the doctor


def at_text(t):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(t))


def pd_orders(req):
    """The doctor's orders; one left waiting past its time is refunded (6) when next read."""
    mine = [o for o in STATE.pd_orders.values() if o["doctor_id"] == req.doctor["doctor_id"]]
    for o in mine:
        if o["orderStatus"] == 2 and seconds(o["purchaseTime"]) + ACCEPT_SECONDS <= time.time():
            o.update(orderStatus=6, acceptTime=at_text(time.time()), refuseReason="超时未接单，已退款")
    return sorted(mine, key=lambda o: o["purchaseTime"], reverse=True)


def pd_order_view(o):
    p, now = STATE.patients[o["patientNo"]], time.time()
    accepted = seconds(o["acceptTime"]) if o.get("acceptTime") else now
    return dict({k: v for k, v in o.items() if k not in ("doctor_id", "patientNo")},
                patientId=p["patientId"], patientName=p["familyName"], patientRemarks="", patientWxName="",
                patientPhoto="", patientSex=p["familySex"], patientAge=p["familyAge"],
                remainingTime=max(0, int((seconds(o["purchaseTime"]) + ACCEPT_SECONDS - now) * 1000)),
                validityTime=at_text(accepted + CARD_DAYS[o["type"]] * 86400)[:10],
                inquiryCount=sum(1 for i in STATE.inquiries.values()
                                 if i["patientNo"] == o["patientNo"] and i["isPrivateDoctor"]))


@route("webapp/v1/Privatedoctor/privateDoctorOrderList")
def private_doctor_order_list(req):
    rows = [pd_order_view(o) for o in pd_orders(req)]
    serving = [r for r in rows if r["orderStatus"] == 3 and r["validityTime"] >= at_text(time.time())[:10]]
    return {"waitAcceptOrder": {"list": [r for r in rows if r["orderStatus"] == 2]},
            "alreadyAcceptOrder": {"total": len(serving), "list": page_of(req, serving)}}


def pd_order(req):
    o = next((o for o in pd_orders(req) if o["orderId"] == need(req.params, "orderId")[0]), None)
    if o is None:
        raise ApiError(404, "订单不存在")
    return o


@route("webapp/v1/Privatedoctor/privateDoctorOrderInfo")
def private_doctor_order_info(req):
    return {"info": pd_order_view(pd_order(req))}


@route("webapp/v1/Privatedoctor/confirmReceipt")
def confirm_receipt(req):
    o, (opinion,) = pd_order(req), need(req.params, "acceptOpinion")
    reason = str(req.params.get("refuseReason") or "").strip()
    if o["orderStatus"] != 2:
        raise ApiError(400, "订单已处理")
    if opinion not in ("1", "2") or (opinion == "2" and not reason):
        raise ApiError(400, "请填写拒绝原因" if opinion == "2" else "处理意见无效")
    o.update(orderStatus=3 if opinion == "1" else 4, acceptTime=at_text(time.time()),
             refuseReason=reason if opinion == "2" else "")
    return {}


@route("webapp/v1/Privatedoctor/acceptRecordList")
def accept_record_list(req):
    status = int(req.params.get("orderStatus") or 0)
    rows = [pd_order_view(o) for o in pd_orders(req) if o["orderStatus"] in ((3, 4, 6) if status == 0 else (status,))]
    return {"list": page_of(req, rows)}



# the follow-up patients: those with a follow-up or a disease course; followStatus 1 while one is open, else 2
FOLLOW_STATUSES = [(0, "全部"), (1, "随访中"), (2, "已结束")]
COURSE_TYPES = ["初诊", "复诊", "检查", "用药调整", "随访"]


def course_of(p, keep=True):
    blank = {"disease": {"id": "", "tag": []}, "diagnose": {"id": "", "tag": []}, "illness": {"id": "", "illness": ""}, "list": []}
    return STATE.courses.setdefault(p["patientNo"], blank) if keep else STATE.courses.get(p["patientNo"], blank)


@route("webapp/v1/followup/getFollowStatus")
def get_follow_status(req):
    return [{"key": k, "status": s} for k, s in FOLLOW_STATUSES]


@route("webapp/v1/followup/getTags")
def get_tags(req):
    (kind,) = need(req.params, "type")
    if kind not in STATE.tag_library:
        raise ApiError(400, "标签类型无效")
    return [{"tag": t} for t in STATE.tag_library[kind]]


@route("webapp/v1/followup/followPatientList")
def follow_patient_list(req):
    status, wanted = int(req.params.get("status") or 0), json.loads(req.params.get("tag") or "[]")
    rows = []
    for p in STATE.patients.values():
        course = STATE.courses.get(p["patientNo"])
        if course is None and not any(f["patientNo"] == p["patientNo"] for f in STATE.follows.values()):
            continue
        tags, fs = course["disease"]["tag"] if course else [], 1 if open_follow(p) else 2
        if (status and fs != status) or (wanted and not set(wanted) & set(tags)):
            continue
        rows.append({"patientId": p["patientId"], "patientNo": p["patientNo"], "familyId": p["familyId"],
                     "familyName": p["familyName"], "sex": p["familySex"], "age": p["familyAge"], "followStatus": fs,
                     "courseCount": len(course["list"]) if course else 0, "tag": tags})
    return {"list": page_of(req, rows)}


@route("webapp/v1/followup/getDiseaseCourse")
def get_disease_course(req):
    p = patient_of(req.params)
    c = course_of(p, keep=False)
    rows = sorted(c["list"], key=lambda r: (r["courseTime"], r["id"]), reverse=req.params.get("sort") == "desc")
    return {"upInfo": {"familyInfo": {"name": p["familyName"], "sex": p["familySex"], "age": p["familyAge"],
                                      "patientId": p["patientId"], "netChildDept": req.doctor["netdept_child"]},
                       "couseInfo": {"diseaseInfo": c["disease"], "diagnoseInfo": c["diagnose"], "illnessInfo": c["illness"]}},
            "downInfo": {"list": rows}}


@route("webapp/v1/followup/getCourseType")
def get_course_type(req):
    return [{"typeTag": t} for t in COURSE_TYPES]


@route("webapp/v1/followup/addEditCourse")
def add_edit_course(req):
    c = course_of(patient_of(req.params))
    kind, day, record = need(req.params, "type", "courseTime", "courseRecord")
    if kind not in COURSE_TYPES or time.strptime(day, "%Y-%m-%d") > time.localtime():
        raise ApiError(400, "病程类型或日期无效")
    cid = str(req.params.get("courseId") or "")
    row = next((r for r in c["list"] if r["id"] == cid), None) if cid else {}
    if row is None:
        raise ApiError(404, "病程不存在")
    if not cid:
        c["list"].append(row)
    row.update(id=cid or "CR%d" % (9001 + sum(len(x["list"]) for x in STATE.courses.values())),
               courseType=kind, courseTime=day, courseRecord=record)
    return {}


@route("webapp/v1/followup/addEditIllness")
def add_edit_illness(req):
    c = course_of(patient_of(req.params))
    c["illness"] = {"id": c["illness"]["id"] or "IL" + uuid.uuid4().hex[:6], "illness": str(req.params.get("illnessInfo") or "").strip()}
    return {}


@route("webapp/v1/followup/addEditTag")
def add_edit_tag(req):
    (kind,) = need(req.params, "tagType")
    if kind not in STATE.tag_library:
        raise ApiError(400, "标签类型无效")
    names = [str(n).strip() for n in json.loads(req.params.get("tagNames") or "[]") if str(n).strip()]
    c = course_of(patient_of(req.params))
    c[kind] = {"id": c[kind]["id"] or "TG" + uuid.uuid4().hex[:6], "tag": names}
    STATE.tag_library[kind] += [n for n in names if n not in STATE.tag_library[kind]]
    return {}


MAX_SEND_POINTS = 12    # NewPlanFollowUpActivity allows 12 reminders a scheme


@route("webapp/v1/followup/scheme")
def follow_scheme(req):
    rows = [{"schemeTitle": s["title"], "schemeType": s["schemeType"], "schemeCount": len(s["patientNos"])}
            for s in reversed(STATE.schemes) if s["doctor_id"] in ("", req.doctor["doctor_id"])]
    return {"list": page_of(req, rows)}


@route("webapp/v1/followup/addScenario")
def add_scenario(req):
    title, content = str(req.params.get("title") or "").strip(), req.params.get("content") or []
    if not title or not content or len(content) > MAX_SEND_POINTS:
        raise ApiError(400, "方案名称或医嘱条数无效")
    for item in content:
        if not str(item.get("adviceContent") or "").strip() or str(item.get("sendType")) not in ("1", "2") \
                or not 0 <= int(item.get("sendFutherTime") or 0) <= 50 or item.get("sendFutherUnit") not in ("天", "日", "周", "年"):
            raise ApiError(400, "医嘱提醒设置有误")
    STATE.schemes.append({"doctor_id": req.doctor["doctor_id"], "title": title, "schemeType": 1, "content": content,
                          "patientNos": []})
    return {"schemeTitle": title, "schemeType": 1, "schemeCount": 0}


# ---- e-signature: applying is reviewed for REVIEW_SECONDS, then passes (status 0: download the certificate)
REVIEW_SECONDS = 2


@route("webapp/v1/Personalcenter/getYwqInfo")
def ywq_info(req):
    d = req.doctor
    if d["sign_status"] == 8 and time.time() >= d["applied_at"] + REVIEW_SECONDS:
        d["sign_status"] = 0
    return {"openid": d["openid"], "sign_status": d["sign_status"], "msg": ""}


@route("webapp/v1/Personalcenter/doctorYwqSync")
def ywq_sync(req):
    d = req.doctor
    if not d["openid"]:
        d["openid"] = "OPEN-%s-%s" % (d["doctor_id"], uuid.uuid4().hex[:8])
    d["sign_status"], d["applied_at"] = 8, time.time()
    return d["openid"]


def prescription_row(rx, base):
    patient = STATE.patients[rx["patientNo"]]
    return {"ywqIid": rx["ywqId"], "createdTime": rx["createdTime"], "patientName": patient["familyName"],
            "patientAge": patient["familyAge"], "sex": patient["familySex"], "signStatus": rx["signStatus"],
            "pdfUrl": base + "hybrid/prescription/" + rx["prescriptionNo"] if rx["signStatus"] == 2 else ""}


@route("webapp/v1/Prescribeprescrip/signatures")
def signatures(req):
    status = int(need(req.params, "signStatus")[0])
    rows = [prescription_row(rx, req.base) for rx in STATE.prescriptions.values()
            if rx["doctor_id"] == req.doctor["doctor_id"] and rx["signStatus"] == status]
    return page_of(req, rows, 50)


@route("webapp/v1/Prescribeprescrip/updateSignStatus")
def update_sign_status(req):
    (ywq_id,) = need(req.params, "ywqId")
    rx = next((r for r in STATE.prescriptions.values()
               if r["ywqId"] == ywq_id and r["doctor_id"] == req.doctor["doctor_id"]), None)
    if rx is None:
        raise ApiError(404, "处方不存在")
    rx["signStatus"] = 2
    return {}


@route("webapp/v1/Patient/getPatientDoctorList")
def patient_doctor_list(req):
    name = str(req.params.get("familyName") or "")
    return [patient_doctor_data(p) for p in STATE.patients.values() if name in p["familyName"]]


@route("webapp/v1/patient/doctorQrcode")
def doctor_qrcode(req):
    (doctor_id,) = need(req.params, "doctorId")
    d = STATE.doctors.get(doctor_id)
    if d is None:
        raise ApiError(404, "医生不存在")
    page = req.base + "hybrid/addPatient/" + doctor_id
    return {"url": req.base + "hybrid/qrcode/" + doctor_id, "shareInfo": {
        "title": d["name"] + "医生的名片", "desc": d["netHospital_name"] + " " + d["netdept_child"], "url": page}}


# ---- service packs: the doctor's packs and the patients' orders of them ------------------------
def pack_seed():
    equities = [{"equitiesName": "图文问诊", "equitiesNum": 4, "equitiesType": "image"},
                {"equitiesName": "视频问诊", "equitiesNum": 1, "equitiesType": "video"}]
    packs = {"SP1": {"servicePackageId": "SP1", "doctor_id": "D1001", "servicePackageName": "高血压管理包",
                     "price": "199.00", "referencePrice": "299.00", "effectiveDays": "90", "status": "上架中",
                     "statusCode": 1, "brief": "<p>三个月内的血压随访与用药调整。</p>", "equitiesList": equities,
                     "createdTime": "2026-11-01 10:00:00"},
             "SP2": {"servicePackageId": "SP2", "doctor_id": "D1001", "servicePackageName": "糖尿病随访包",
                     "price": "99.50", "referencePrice": "150.00", "effectiveDays": "30", "status": "已下架",
                     "statusCode": 2, "brief": "<p>一个月的血糖随访。</p>", "equitiesList": equities[:1],
                     "createdTime": "2026-10-01 10:00:00"}}
    orders = {"PO9001": {"orderNo": "PO9001", "servicePackageId": "SP1", "patientNo": "P2001", "payTime": "2026-12-01 09:00:00",
                         "used": {"image": 1, "video": 0}},
              "PO9002": {"orderNo": "PO9002", "servicePackageId": "SP1", "patientNo": "P2002", "payTime": "2026-12-10 15:00:00",
                         "used": {"image": 4, "video": 1}}}
    return packs, orders


def my_packs(req):
    return [p for p in STATE.packs.values() if p["doctor_id"] == req.doctor["doctor_id"]]


def my_pack_orders(req):
    ids = {p["servicePackageId"] for p in my_packs(req)}
    return sorted((o for o in STATE.pack_orders.values() if o["servicePackageId"] in ids),
                  key=lambda o: o["payTime"], reverse=True)


def order_view(o):
    pack, patient = STATE.packs[o["servicePackageId"]], STATE.patients[o["patientNo"]]
    left = [dict(e, residueNum=e["equitiesNum"] - o["used"].get(e["equitiesType"], 0)) for e in pack["equitiesList"]]
    done = all(e["residueNum"] <= 0 for e in left)
    expire = time.strftime("%Y-%m-%d", time.localtime(
        seconds(o["payTime"]) + int(pack["effectiveDays"]) * 86400))
    return {"orderId": o["orderNo"], "orderNo": o["orderNo"], "orderNumber": o["orderNo"], "orderMoney": pack["price"],
            "payMoney": pack["price"], "orderStatus": "已完成" if done else "服务中", "orderStatusText": "已完成" if done else "服务中",
            "orderStatusCode": 2 if done else 1, "payStatus": "已支付", "payStatusText": "已支付", "payStatusCode": 1,
            "payTime": o["payTime"], "payType": "微信支付", "patientName": patient["familyName"], "tel": "13900001111",
            "servicePackageName": pack["servicePackageName"], "mainPartName": STATE.doctors[pack["doctor_id"]]["name"],
            "afterSaleText": "无", "expireDate": expire, "createdTime": o["payTime"], "equitiesList": left}


@route("webapp/v1/package/getMyList")
def pack_list(req):
    rows = [dict({k: v for k, v in p.items() if k not in ("brief", "equitiesList", "doctor_id")},
                 createUser=req.doctor["name"], mainPartName=req.doctor["name"],
                 orderNumber=sum(1 for o in STATE.pack_orders.values() if o["servicePackageId"] == p["servicePackageId"]))
            for p in my_packs(req)]
    return {"list": page_of(req, rows)}


@route("webapp/v1/package/getDetail")
def pack_detail(req):
    (pid,) = need(req.params, "servicePackageId")
    p = next((p for p in my_packs(req) if p["servicePackageId"] == pid), None)
    if p is None:
        raise ApiError(404, "服务包不存在")
    return {"info": dict({k: v for k, v in p.items() if k != "doctor_id"}, mainPartName=req.doctor["name"])}


@route("webapp/v1/package/getOrderList")
def pack_order_list(req):
    rows = [order_view(o) for o in my_pack_orders(req)]
    return {"total": len(rows), "list": page_of(req, rows)}


@route("webapp/v1/package/getOrderDetail")
def pack_order_detail(req):
    (no,) = need(req.params, "orderNo")
    o = next((o for o in my_pack_orders(req) if o["orderNo"] == no), None)
    if o is None:
        raise ApiError(404, "订单不存在")
    return {"info": order_view(o)}


# ---- my patients: groups and advice reminders ------------------------------------------------
ADVICES_A_DAY = 3


def my_groups(req, tag=""):
    return [g for g in STATE.groups if g["doctor_id"] == req.doctor["doctor_id"] and tag in g["groupTag"]]


def group_of(req, tag):
    g = next((g for g in my_groups(req) if g["groupTag"] == tag), None)
    if g is None:
        raise ApiError(404, "分组不存在")
    return g


def patient_nos(req, key="patientNoList"):
    nos = [n for n in str(req.params.get(key) or "").split(",") if n.strip()]
    if any(n not in STATE.patients for n in nos):
        raise ApiError(404, "患者不存在")
    return list(dict.fromkeys(nos))


def group_item(g):
    members = [STATE.patients[n] for n in g["patientNos"]]
    return {"groupTag": g["groupTag"], "sum": len(members), "patientList": [
        {"patientNo": p["patientNo"], "name": p["familyName"], "isRegister": p.get("isRegister", 1)} for p in members]}


def save_group(req, group):
    (tag,) = need(req.params, "groupTag")
    nos = patient_nos(req)
    if not nos:
        raise ApiError(400, "请至少添加一个组员")
    if any(g["groupTag"] == tag and g is not group for g in my_groups(req)):
        raise ApiError(400, "分组名称已存在")
    group = group or {"doctor_id": req.doctor["doctor_id"]}
    if "groupTag" not in group:
        STATE.groups.insert(0, group)
    group.update(groupTag=tag, patientNos=nos)
    return {"groupTag": tag, "sum": len(nos)}


@route("webapp/v1/patient/groupList")
def group_list(req):
    return [group_item(g) for g in my_groups(req, str(req.params.get("groupTag") or ""))]


@route("webapp/v1/patient/getGroup")
def get_group(req):
    return [patient_doctor_data(STATE.patients[n]) for n in group_of(req, need(req.params, "groupTag")[0])["patientNos"]]


@route("webapp/v1/patient/addTagGroup")
def add_tag_group(req):
    return save_group(req, None)


@route("webapp/v1/patient/editTagGroup")
def edit_tag_group(req):
    return save_group(req, group_of(req, need(req.params, "oldGroupTag")[0]))


@route("webapp/v1/patient/delGroup")
def del_group(req):
    STATE.groups.remove(group_of(req, need(req.params, "groupTag")[0]))
    return {}


def my_advices(req):
    return [a for a in STATE.advices if a["doctor_id"] == req.doctor["doctor_id"]]


def advice_item(a):
    return {"id": a["id"], "message": a["message"], "createdTime": a["createdTime"],
            "patientNameList": "、".join(STATE.patients[n]["familyName"] for n in a["patientNos"])}


def advices_left(req):
    today = time.strftime("%Y-%m-%d")
    return ADVICES_A_DAY - sum(1 for a in my_advices(req) if a["createdTime"].startswith(today))


def advice_of(req):
    (aid,) = need(req.params, "adviceId")
    a = next((a for a in my_advices(req) if a["id"] == aid), None)
    if a is None:
        raise ApiError(404, "医嘱提醒不存在")
    return a


@route("webapp/v1/patient/adviceList")
def advice_list(req):
    mine = sorted(my_advices(req), key=lambda a: a["createdTime"], reverse=True)
    return {"count": len(mine), "list": [advice_item(a) for a in page_of(req, mine)]}


@route("webapp/v1/patient/newAdvice")
def new_advice(req):
    data = {"surplusTimes": max(0, advices_left(req)), "message": "", "patientList": None}
    if req.params.get("adviceId"):
        a = advice_of(req)
        data.update(message=a["message"], patientList=[
            {"patientNo": n, "name": STATE.patients[n]["familyName"], "isRegister": STATE.patients[n].get("isRegister", 1)}
            for n in a["patientNos"]])
    return data


@route("webapp/v1/patient/sendAdvice")
def send_advice(req):
    (message,) = need(req.params, "message")
    nos = patient_nos(req) or patient_nos(req, "patient_id")
    nos = [n for n in nos if STATE.patients[n].get("isRegister", 1)]
    if not nos:
        raise ApiError(400, "请选择已注册的接收人")
    if len(message) > 150:
        raise ApiError(400, "消息不能超过150字")
    if advices_left(req) <= 0:
        raise ApiError(400, "今天的群发次数已用完，请明天再发")
    a = {"id": "A%d" % (8001 + len(STATE.advices)), "doctor_id": req.doctor["doctor_id"], "message": message,
         "createdTime": time.strftime("%Y-%m-%d %H:%M:%S"), "patientNos": nos}
    STATE.advices.append(a)
    return advice_item(a)


@route("webapp/v1/Patient/getMessageFamilyList")
def message_family_list(req):
    return {"list": [{"name": p["familyName"], "sex": p["familySex"], "age": p["familyAge"]}
                     for p in (STATE.patients[n] for n in advice_of(req)["patientNos"])]}


# ---- services, prices, schedule and settings (My tab) -----------------------------------------
SLOTS = ("上午", "下午", "晚上")


def consult_of(req, sid):
    c = next((c for c in req.doctor["consultation"] if c["id"] == sid), None)
    if c is None:
        raise ApiError(404, "服务不存在")
    return c


def price_text(value):
    if not value.isdigit() or int(value) > 500:
        raise ApiError(400, "价格须为0到500的整数")
    return str(int(value))


def work_items(text):
    """The work items a JSON text names, each slot once; sourcesNumber is kept where given."""
    try:
        items = [dict({"dayno": int(w["dayno"]), "timestr": w["timestr"]},
                      **({"sourcesNumber": str(w["sourcesNumber"])} if w.get("sourcesNumber") is not None else {}))
                 for w in json.loads(text or "[]")]
    except (ValueError, TypeError, KeyError, AttributeError):
        raise ApiError(400, "出诊时间格式有误")
    if any(w["dayno"] not in range(1, 8) or w["timestr"] not in SLOTS for w in items):
        raise ApiError(400, "出诊时间格式有误")
    slots = [(w["dayno"], w["timestr"]) for w in items]
    return [w for i, w in enumerate(items) if slots[i] not in slots[:i]]


@route("webapp/v1/Personalcenter/getConsultation")
def get_consultation(req):
    (doctor_id,) = need(req.params, "doctorId")
    d = STATE.doctors.get(doctor_id)
    if d is None:
        raise ApiError(404, "医生不存在")
    return d["consultation"] + [dict(d["private"], tag="prvivateDoctor")]


@route("webapp/v1/Personalcenter/upConsultationSet")
def up_consultation_set(req):
    tag, status = need(req.params, "tag", "status")
    if status not in ("0", "1"):
        raise ApiError(400, "状态无效")
    if tag == "prvivateDoctor":
        p = req.doctor["private"]
        if status == "1":
            money, kind, mode, count = need(req.params, "money", "type", "mode", "count")
            if int(kind) not in range(1, 6) or int(mode) not in (1, 2, 3) or not count.isdigit():
                raise ApiError(400, "私人医生服务设置有误")
            p.update(money=price_text(money), type=int(kind), mode=int(mode), count=int(count))
        p["status"] = int(status)
        return {"id": p["id"]}
    c = next((c for c in req.doctor["consultation"] if c["tag"] == tag), None)
    if c is None:
        raise ApiError(400, "服务类型无效")
    (money,) = need(req.params, "money")
    c.update(status=int(status), money=price_text(money))
    return {}


@route("webapp/v1/Privatedoctor/privateDoctorInfo")
def private_doctor_info(req):
    (pid,) = need(req.params, "consultingTypeId")
    d = next((d for d in STATE.doctors.values() if d["private"]["id"] == pid), None)
    if d is None:
        raise ApiError(404, "服务不存在")
    p = d["private"]
    return {"info": {"type": p["type"], "count": p["count"], "money": p["money"], "mode": p["mode"],
                     "doctorName": d["name"], "doctorTitle": d["doctor_title"], "deptName": d["netdept_child"],
                     "doctorPhoto": d["photoDoc"]}}


@route("webapp/v1/Doctorset/inquiryServiceList")
def inquiry_service_list(req):
    return {"list": [{"id": c["id"], "toolType": c["tag"], "price": c["money"], "status": 1 if c["status"] else 2,
                      "serviceId": c["id"], "doctorId": req.doctor["doctor_id"]} for c in req.doctor["consultation"]]}


@route("webapp/v1/Doctorset/setInquiryStatus")
def set_inquiry_status(req):
    sid, status = need(req.params, "id", "status")
    if status not in ("1", "2"):
        raise ApiError(400, "状态无效")
    consult_of(req, sid)["status"] = 1 if status == "1" else 0
    req.doctor["services"]["inquiry"] = 1 if any(c["status"] for c in req.doctor["consultation"]) else 2
    return {}


@route("webapp/v1/Doctorset/setInquiryPrice")
def set_inquiry_price(req):
    sid, price = need(req.params, "id", "price")
    consult_of(req, sid)["money"] = price_text(price)
    return {}


@route("webapp/v1/Doctorset/getVisitList")
def visit_list(req):
    d, v = req.doctor, STATE.visit
    own = next((p["price"] for p in v["prices"] if p["titleText"] == d["doctor_title"]), 0)
    return {"serviceList": {"serviceType": "returnVisit", "status": d["services"]["returnVisit"], "servicePrice": own,
                            "timeAm": v["timeAm"], "timePm": v["timePm"], "timeNm": v["timeNm"],
                            "doctoPrice": v["prices"], "workList": d["work_on"]}}


@route("webapp/v1/Personalcenter/getDoctorWork")
def doctor_work(req):
    (doctor_id,) = need(req.params, "doctorId")
    d = STATE.doctors.get(doctor_id)
    if d is None:
        raise ApiError(404, "医生不存在")
    return {"doctor_work_On_line": d["work_on"], "doctor_work_Under_line": d["work_under"]}


@route("webapp/v1/doctorset/setWorkUnderInfo")
def set_work_under(req):
    req.doctor["work_under"] = work_items(req.params.get("doctorWorkUnderline"))
    return {}


@route("webapp/v1/Personalcenter/upDoctorWork")
def up_doctor_work(req):
    (doctor_id,) = need(req.params, "doctorId")
    if doctor_id != req.doctor["doctor_id"]:
        raise ApiError(403, "只能修改自己的出诊时间")
    req.doctor.update(work_on=work_items(req.params.get("doctor_work_Online")),
                      work_under=work_items(req.params.get("doctor_work_Underline")))
    return {}


@route("webapp/v1/doctorset/changeNoticeStatus")
def change_notice_status(req):
    (status,) = need(req.params, "messageStatus")
    if status not in ("1", "2"):
        raise ApiError(400, "消息状态无效")
    req.doctor["messageStatus"] = int(status)
    return {}


# ---- 2.8 online prescriptions ---------------------------------------------------------------
def inquiry_by_case(case_id):
    inquiry = next((i for i in STATE.inquiries.values() if "C" + i["inquiryNo"] == case_id), None)
    if inquiry is None:
        raise ApiError(404, "病历不存在")
    return inquiry


def catalog_drug(drug_id, **usage):
    d = STATE.drugs[drug_id]
    freq = next(f for f in STATE.frequencies if f["id"] == usage.get("drugFrequencyId", d["freq"]))
    route = next(r for r in STATE.routes if r["id"] == usage.get("drugRouteId", d["route"]))
    out = {k: v for k, v in d.items() if k not in ("dose", "maxDose", "freq", "route")}
    out.update(drugFrequencyId=freq["id"], drugFrequency=freq["name"], drugRouteId=route["id"], drugRoute=route["name"])
    out.update({k: usage[k] for k in ("drugNum", "singleDose", "useDrugDays") if k in usage})
    return out


@route("webapp/v1/casehistory/getDiagnoseList")
def diagnose_list(req):
    inquiry = inquiry_by_case(need(req.params, "caseId")[0])
    p = STATE.patients[inquiry["patientNo"]]
    birthday = "%s-%s-%s" % (p["idCard"][6:10], p["idCard"][10:12], p["idCard"][12:14])
    return {"info": {"patientName": p["familyName"], "patientSex": p["familySex"], "patientAge": p["familyAge"],
                     "birthday": birthday, "familyId": p["familyId"],
                     "diagnoseList": STATE.case_diagnoses.get(inquiry["inquiryNo"], []),
                     "allergyHistoryList": STATE.allergy_history.get(p["patientNo"], [])}}


def search(items, name):
    return {"list": [i for i in items if str(name or "") in i["name"]]}


@route("webapp/v1/patient/IllnessList")
def illness_list(req):
    return search(STATE.illnesses, "")


@route("webapp/v1/patient/getDiseaseInfo")
def disease_info(req):
    return search(STATE.illnesses, req.params.get("name"))


@route("webapp/v1/patient/allergens")
def allergens(req):
    return search(STATE.allergens, "")


@route("webapp/v1/patient/allergenList")
def allergen_list(req):
    return search(STATE.allergens, req.params.get("name"))


@route("webapp/v1/Prescribeprescrip/diagnoseCheck")
def diagnose_check(req):
    known = {i["name"] for i in STATE.illnesses}
    for d in req.params.get("diagnoseList") or []:
        if d.get("name") not in known:
            raise ApiError(400, "诊断【%s】不在诊断目录中" % d.get("name"))
    return {}


@route("webapp/v1/Prescribeprescrip/getCate")
def prescribe_cate(req):
    names = {1: "院内处方", 2: "外延处方"}
    tags = sorted({d["drugSource"] for d in STATE.drugs.values()})
    if req.params.get("source") != "returnVisit":
        tags = tags[:1]  # a first consult prescribes from the hospital's own list only
    return [{"label": names[t], "value": t, "selected": "1" if t == tags[0] else "0"} for t in tags]


def drug_rows(req, ids):
    tag = str(req.params.get("prescriptionTag") or "")
    rows = [catalog_drug(i) for i in ids if not tag or str(STATE.drugs[i]["drugSource"]) == tag]
    return {"total": len(rows), "list": page_of(req, rows, 50)}


@route("webapp/prescription/v040/Drug/getList")
def drug_search(req):
    name = str(req.params.get("drugName") or "")
    rows = drug_rows(req, [i for i, d in STATE.drugs.items() if name in d["drugName"]])
    for d in rows["list"]:  # isAdded: already one of the doctor's common drugs
        d["isAdded"] = int(d["drugId"] in STATE.common_drugs.get(req.doctor["doctor_id"], []))
    return rows


@route("webapp/prescription/v040/Commondrug/getList")
def common_drugs(req):
    return drug_rows(req, STATE.common_drugs.get(req.doctor["doctor_id"], []))


@route("webapp/v1/Prescribeprescrip/getRecommendDrugInfo")
def recommend_drug(req):
    d = catalog_drug(need(req.params, "drugId")[0])
    freq = next(f for f in STATE.frequencies if f["id"] == d["drugFrequencyId"])
    return {"info": {"drugUseValue": str(STATE.drugs[d["drugId"]]["dose"]), "recommendRoute": d["drugRoute"],
                     "recommendRouteId": d["drugRouteId"], "recommendFrequency": d["drugFrequency"],
                     "recommendFrequencyId": d["drugFrequencyId"], "frequencyValue": freq["frequencyValue"]}}


@route("webapp/v1/drug/getBaseList")
def drug_base_list(req):
    key = "drugFrequencyId" if req.params.get("tag") == "drugFrequency" else "drugRouteId"
    items = STATE.frequencies if key == "drugFrequencyId" else STATE.routes
    used = [d[key] for rx in STATE.prescriptions.values() if rx["doctor_id"] == req.doctor["doctor_id"]
            for d in rx.get("drugList", [])]
    rows = [dict(i, count=used.count(i["id"])) for i in search(items, req.params.get("keyword"))["list"]]
    return {"list": rows, "useList": sorted([r for r in rows if r["count"]], key=lambda r: -r["count"])}


def audit(rx):
    """The smart review: a single dose over the drug's limit is forbidden (D), over the usual dose is
    to be used with care (R); a prescription with neither passes (OK)."""
    msgs = []
    for item in rx["drugList"]:
        d = STATE.drugs[item["drugId"]]
        dose = float(item.get("singleDose") or 0)
        if dose > d["dose"]:
            code = "D" if dose > d["maxDose"] else "R"
            text = "单次剂量%g%s超过%s%g%s" % (dose, d["drugUnit"], "最大剂量" if code == "D" else "常用剂量",
                                          d["maxDose"] if code == "D" else d["dose"], d["drugUnit"])
            msgs.append({"productName": d["drugName"], "actionCode": code, "actionMsg": "禁止" if code == "D" else "慎用",
                         "resultType": 1, "ruleMsg": text, "ruleMsgText": text, "ruleTypeText": "超说明书用法用量"})
    code = "D" if any(m["actionCode"] == "D" for m in msgs) else "R" if msgs else "OK"
    return {"actionCode": code, "actionMsg": {"OK": "审方通过", "R": "处方存在需慎用的药品", "D": "处方存在禁用的药品"}[code],
            "prescriptionNo": rx["prescriptionNo"], "createTime": rx["createdTime"], "resultMsgs": msgs,
            "presTranscodingResult": [{"title": "诊断", "list": [{"ruleMsg": d["name"], "ruleMsgText": d["name"]}
                                                              for d in rx["diagnoseList"]]}]}


def send_prescription(rx):
    if rx["signStatus"]:
        raise ApiError(400, "处方已发送")
    rx["ywqId"], rx["signStatus"] = "YWQ" + rx["prescriptionNo"][2:], 1
    STATE.case_diagnoses[rx["inquiryNo"]] = rx["diagnoseList"]
    return {"isAdopt": rx["audit"]["actionCode"] == "OK", "ywqId": rx["ywqId"], "stockWarnStatus": 0,
            "noticeList": [], "result": rx["audit"]}


@route("webapp/v100/prescription/prescribeprescrip/onlineSubmit")
def online_submit(req):
    consult_form(req.params)
    inquiry = STATE.inquiries.get(need(req.params, "inquiryNo")[0])
    if inquiry is None or not chatting(inquiry):
        raise ApiError(2002, "问诊不在进行中")
    drugs = req.params.get("drugList") or []
    if not req.params.get("diagnoseList") or not drugs:
        raise ApiError(400, "诊断和药品不能为空")
    return submit_prescription(req, drugs, patientNo=inquiry["patientNo"], inquiryNo=inquiry["inquiryNo"],
                               prescriptionTag=int(req.params.get("prescriptionTag") or 1),
                               diagnoseList=req.params["diagnoseList"],
                               allergyHistoryList=req.params.get("allergyHistoryList") or [])


def submit_prescription(req, drugs, **fields):
    """Keeps a new prescription (fields: its patient, consult and diagnoses) and reviews it: one the review
    passes is sent at once, else the screen gets the review; a drug short in stock stops it before."""
    low = ["【%s】库存不足" % STATE.drugs[d["drugId"]]["drugName"] for d in drugs
           if float(d.get("drugNum") or 0) > STATE.drugs[d["drugId"]]["drugStock"]]
    if low:
        return {"isAdopt": False, "ywqId": "", "stockWarnStatus": 1, "noticeList": low, "result": None}
    no = "RX%d" % (7001 + len(STATE.prescriptions))
    rx = dict(fields, prescriptionNo=no, doctor_id=req.doctor["doctor_id"], ywqId="", signStatus=0,
              createdTime=time.strftime("%Y-%m-%d %H:%M:%S"), openId=req.params.get("openId"),
              weight=req.params.get("weight"), height=req.params.get("height"),
              drugList=[{k: d.get(k) for k in ("drugId", "drugNum", "singleDose", "useDrugDays", "drugFrequencyId",
                                               "drugRouteId") if d.get(k) is not None} for d in drugs])
    rx["audit"] = audit(rx)
    STATE.prescriptions[no] = rx
    if rx["audit"]["actionCode"] == "OK":
        return send_prescription(rx)
    return {"isAdopt": False, "ywqId": "", "stockWarnStatus": 0, "noticeList": [], "result": rx["audit"]}


@route("webapp/v1/Prescribeprescrip/confirmSend")
def confirm_send(req):
    no, business_no = need(req.params, "prescriptionNo", "businessNo")
    rx = STATE.prescriptions.get(no)
    if rx is None or rx["doctor_id"] != req.doctor["doctor_id"] or business_no not in (rx.get("inquiryNo"), rx.get("consultNo")):
        raise ApiError(404, "处方不存在")
    return send_prescription(rx)


@route("webapp/v1/history/getPrescriptionList")
def history_prescriptions(req):
    tag = str(req.params.get("prescriptionTag") or "")
    rows = []
    for rx in sorted(STATE.prescriptions.values(), key=lambda r: r["createdTime"], reverse=True):
        if rx["patientNo"] != req.params.get("patientNo") or not rx["signStatus"] or (tag and str(rx["prescriptionTag"]) != tag):
            continue
        p = STATE.patients[rx["patientNo"]]
        drugs = [catalog_drug(d["drugId"], **d) for d in rx["drugList"]]
        rows.append({"commonPrescriptionId": rx["prescriptionNo"], "prescriptionTag": rx["prescriptionTag"],
                     "diagnoseList": rx["diagnoseList"], "drugList": drugs, "newDrugList": drugs,
                     "age": p["familyAge"], "sex": p["familySex"], "createdTime": rx["createdTime"]})
    return {"list": page_of(req, rows, 30)}


# ---- issued prescriptions -------------------------------------------------------------------
RX_STATUS = {1: "待审核", 2: "被质疑", 3: "已作废", 5: "审核通过"}


def issued(req):
    """The doctor's sent prescriptions, newest first; one is named by prescriptionId."""
    rows = sorted((rx for rx in STATE.prescriptions.values() if rx["doctor_id"] == req.doctor["doctor_id"]
                   and rx["signStatus"]), key=lambda r: r["createdTime"], reverse=True)
    if "prescriptionId" not in req.params:
        return rows
    rx = next((r for r in rows if r["prescriptionNo"] == req.params["prescriptionId"]), None)
    if rx is None:
        raise ApiError(404, "处方不存在")
    return rx


@route("webapp/v1/Prescribeprescrip/getDoctorPrescripList")
def doctor_prescriptions(req):
    rows = [rx for rx in issued(req) if str(req.params.get("type")) != "1" or rx.get("status") == 2]
    return prescription_page(req, rows, 10)


def prescription_page(req, rows, size):
    """One page of prescriptions as the prescription lists show them."""
    return {"total": len(rows), "list": [
        {"id": rx["prescriptionNo"], "patient_name": p["familyName"], "patient_age": p["familyAge"],
         "patient_sex": p["familySex"], "diagnosis": "、".join(d["name"] for d in rx["diagnoseList"]),
         "created_time": rx["createdTime"], "prescription_status": str(rx.get("status", 1)),
         "prescription_status_text": RX_STATUS[rx.get("status", 1)]}
        for rx in page_of(req, rows, size) for p in [STATE.patients[rx["patientNo"]]]]}


@route("webapp/prescription/v040/Prescribeprescrip/getPrescripInfo")
def prescription_info(req):
    rx = issued(req)
    p, d = STATE.patients[rx["patientNo"]], STATE.doctors[rx["doctor_id"]]
    drugs = [catalog_drug(i["drugId"], **i) for i in rx["drugList"]]
    return {"PrescriptionNo": rx["prescriptionNo"], "caseNo": "C" + rx["inquiryNo"] if rx.get("inquiryNo") else "",
            "PrescriptionTime": rx["createdTime"], "PatientName": p["familyName"], "PatientGender": p["familySex"],
            "Age": p["familyAge"], "MedicalDepartmentName": d["netdept_child"], "DoctorName": d["name"],
            "PrescriptionPharmacistName": rx.get("pharmacist", ""), "queryReason": rx.get("queryReason", ""),
            "diagnoseList": rx["diagnoseList"], "Prescription": rx.get("status", 1),
            "voidPrescriptionTag": rx.get("voidPrescriptionTag", 0), "weight": float(rx.get("weight") or 0),
            "prescriptionAuditResult": rx.get("audit") or audit(rx), "source": rx.get("source", 1),
            "patientNo": p["patientNo"], "patientId": p["patientId"], "familyId": p["familyId"], "stampUrl": "",
            "DrugList": [{"drugId": i["drugId"], "drugName": i["drugName"], "drugSpecifications": i["specification"],
                          "drugQty": i.get("drugNum"), "drugQuantityUnit": i["drugQuantityUnit"], "drugRoute": i["drugRoute"],
                          "drugRouteId": i["drugRouteId"], "medicationFrequency": i["drugFrequency"],
                          "medicationFrequencyId": i["drugFrequencyId"], "OnceDose": i.get("singleDose"),
                          "OnceUnit": i["drugUnit"], "medication_days": i.get("useDrugDays")} for i in drugs]}


@route("webapp/v1/Prescribeprescrip/voidPrescription")
def void_prescription(req):
    rx = issued(req)
    if rx.get("status") == 3:
        raise ApiError(400, "处方已作废")
    if rx.get("paid"):
        return {"voidStatus": "2"}
    rx["status"] = 3
    return {"voidStatus": "1"}


@route("webapp/v1/Prescribeprescrip/usePrescription")
def use_prescription(req):
    rx, reason = issued(req), need(req.params, "refuseReason")[0]
    if rx.get("status") != 2:
        raise ApiError(400, "处方未被质疑")
    rx.update(status=1, refuseReason=reason)
    return {}


# ---- face-to-face prescribing and registering a patient -------------------------------
def age_of(birthday):
    y, m, d = (int(x) for x in birthday[:10].split("-"))
    now = time.localtime()
    return "%d岁" % (now.tm_year - y - ((now.tm_mon, now.tm_mday) < (m, d)))


def face_patient(patient_no):
    p = STATE.patients.get(patient_no)
    if p is None:
        raise ApiError(404, "患者不存在")
    return p


@route("webapp/face/prescription/patient/getMyList")
def face_my_list(req):
    return {"list": [patient_doctor_data(p) for p in reversed(list(STATE.patients.values()))]}


@route("webapp/face/prescription/patient/searchPatient")
def face_search(req):
    (name,) = need(req.params, "patientName")
    return {"list": [patient_doctor_data(p) for p in STATE.patients.values() if name in p["familyName"]]}


@route("webapp/face/prescription/patient/getBaseInfo")
def face_base_info(req):
    p, d = face_patient(need(req.params, "patientNo")[0]), req.doctor
    birthday = p.get("birthday") or "%s-%s-%s" % (p["idCard"][6:10], p["idCard"][10:12], p["idCard"][12:14])
    return {"doctorInfo": {"hospitalId": d["netHospital_id"], "hospitalName": d["netHospital_name"], "deptId": d["netdept_childId"],
                           "deptName": d["netdept_child"], "doctorId": d["doctor_id"], "doctorName": d["name"]},
            "patientInfo": {"patientNo": p["patientNo"], "patientId": p["patientId"], "familyId": p["familyId"],
                            "patientName": p["familyName"], "sex": p["familySex"], "age": p["familyAge"], "birthday": birthday}}


@route("webapp/v1/Patient/getNationList")
def nation_list(req):
    return {"list": STATE.nations}


@route("webapp/face/prescription/patient/addMyPatient")
def face_add_patient(req):
    """A patient with this ID card already stands: status 0 and that patient; else a new one (status 1)."""
    name, sex, birthday, tel = need(req.params, "name", "sex", "birthday", "tel")
    id_card, guardian = str(req.params.get("idCard") or "").strip().upper(), req.params.get("guardianInfo")
    if not id_card and not guardian:
        raise ApiError(400, "请填写身份证号")
    p = next((p for p in STATE.patients.values() if id_card and p["idCard"] == id_card), None)
    status = 0 if p else 1
    if p is None:
        n = 2101 + sum(1 for k in STATE.patients if "P2101" <= k < "P2200")
        p = {"patientNo": "P%d" % n, "patientId": "U%d" % (n + 1000), "familyId": "U%d" % (n + 1000), "familyName": name,
             "familySex": sex, "familyAge": age_of(birthday), "idCard": id_card, "illnessList": [], "account": "",
             "isRegister": 0, "birthday": birthday[:10], "nation": req.params.get("nation") or "", "tel": tel,
             "guardianInfo": guardian}
        STATE.patients[p["patientNo"]] = p
    return {"status": status, "patientNo": p["patientNo"], "patientId": p["patientId"], "familyId": p["familyId"],
            "tel": p.get("tel", tel)}


def registration(r):
    p = next((p for p in STATE.patients.values() if p["idCard"] == r["idCard"]), None)
    row = {k: v for k, v in r.items() if k != "doctor_id"}
    row.update({k: p[k] if p else "" for k in ("patientNo", "patientId", "familyId")}, isRegister=p is not None)
    return row


@route("webapp/face/prescription/patient/getRegList")
def face_reg_list(req):
    today = time.strftime("%Y-%m-%d")
    return [registration(r) for r in STATE.registrations
            if r["doctor_id"] == req.doctor["doctor_id"] and r["regDate"].startswith(today)]


@route("webapp/face/prescription/patient/getRegDetail")
def face_reg_detail(req):
    (his_id,) = need(req.params, "hisPatientId")
    r = next((r for r in STATE.registrations if r["hisPatientId"] == his_id and r["doctor_id"] == req.doctor["doctor_id"]), None)
    if r is None:
        raise ApiError(404, "挂号不存在")
    row = registration(r)
    return {"isComplete": row["isRegister"], "patientNo": row["patientNo"], "patientId": row["patientId"],
            "familyId": row["familyId"], "patientInfo": row}


@route("webapp/face/prescription/prescribeprescrip/submit")
def face_submit(req):
    p, drugs = face_patient(need(req.params, "patientNo")[0]), req.params.get("drugList") or []
    if not req.params.get("diagnoseList") or not drugs:
        raise ApiError(400, "诊断和药品不能为空")
    return submit_prescription(req, drugs, patientNo=p["patientNo"], inquiryNo=req.params.get("inquiryNo") or "", source=3,
                               prescriptionTag=int(req.params.get("prescriptionTag") or 2),
                               baseIllness=req.params.get("baseIllness"), diagnoseList=req.params["diagnoseList"],
                               allergyHistoryList=req.params.get("allergyHistoryList") or [])


@route("webapp/face/prescription/prescribeprescrip/confirmSend")
def face_confirm_send(req):
    rx = STATE.prescriptions.get(need(req.params, "prescriptionNo")[0])
    if rx is None or rx["doctor_id"] != req.doctor["doctor_id"] or rx.get("source") != 3:
        raise ApiError(404, "处方不存在")
    return send_prescription(rx)


# ---- a patient added by hand from home/AddPatientActivity ------------------------------
@route("webapp/v1/health_patient/addData")
def health_patient_add(req):
    """As addMyPatient, but sex comes as a code: 1 male, else female."""
    req.params["sex"] = "男" if str(req.params.get("sex")) == "1" else "女"
    return face_add_patient(req)
# ---- medical records ----------------------------------------------------------------
VITALS = ("temperature", "weight", "heart_rate", "blood_pressure", "more")


def vitals_of(index):
    """The vital signs as sent (an object, its JSON text or ""; "More" or "more"), as stored."""
    index = json.loads(index) if isinstance(index, str) and index else index or {}
    return {k: str(index.get(k) or index.get(k.capitalize()) or "") for k in VITALS}


def names(items, sep="、"):
    return sep.join(i["name"] for i in items or [])


def liver_of(aliver_id):
    return {k: STATE.alivers.get(aliver_id, {}).get(k, "") for k in ("ALT", "AST", "HBV")}


@route("webapp/v1/patient/OldIllnessList")
def old_illness_list(req):
    return search(STATE.old_illnesses, "")


@route("webapp/v1/casehistory/getCaseCache")
def case_cache(req):
    p = patient_of({"familyId": need(req.params, "familyId")[0]})
    d = STATE.case_drafts.get(p["familyId"], {})
    return {"info": {"baseIllness": d.get("baseIllness", ""), "summary": d.get("summary", ""),
                     "presentHistoryList": d.get("presentHistoryList", []), "pastHistoryList": d.get("pastHistoryList", []),
                     "allergyHistoryList": d.get("allergyHistoryList", STATE.allergy_history.get(p["patientNo"], [])),
                     "diagnoseList": d.get("diagnoseList", []), "inspectionIndex": vitals_of(d.get("inspectionIndex")),
                     "templateInfo": {"choseTemplateId": d.get("choseTemplateId", ""), "templateList": STATE.case_templates,
                                      "aliverInfo": dict(liver_of(d.get("aliverId")), aliverId=d.get("aliverId", ""))}}}


@route("webapp/v1/casehistory/setCacheCase")
def set_case_cache(req):
    p = patient_of({"familyId": need(req.params, "familyId")[0]})
    STATE.case_drafts[p["familyId"]] = dict(req.params)
    return {}


@route("webapp/v1/Prescribeprescrip/addAliverCaseData")
def add_aliver(req):
    (template,) = need(req.params, "templateId")
    if template not in [t["templateId"] for t in STATE.case_templates]:
        raise ApiError(404, "病历模板不存在")
    aliver_id = "AL%d" % (len(STATE.alivers) + 1)
    STATE.alivers[aliver_id] = {k: str(req.params.get(k) or "") for k in ("templateId", "ALT", "AST", "HBV")}
    return {"aliverId": aliver_id}


def write_case(req, case_id, p, **fields):
    """Keeps a written record and lists it in the patient's health file; a record can't be written twice."""
    need(req.params, "baseIllness")
    if not req.params.get("diagnoseList"):
        raise ApiError(400, "请先选择疾病诊断")
    if case_id in STATE.cases:
        raise ApiError(400, "病历已提交，不可修改")
    d = req.doctor
    STATE.cases[case_id] = dict(fields, caseId=case_id, case_no="BL%04d" % (len(STATE.cases) + 1), patientNo=p["patientNo"],
                                doctor_id=d["doctor_id"], visit_date=time.strftime("%Y-%m-%d %H:%M:%S"),
                                base_illness=req.params["baseIllness"], summary=req.params.get("summary") or "",
                                inspection_index=vitals_of(req.params.get("inspectionIndex")),
                                diagnoseList=req.params["diagnoseList"], aliverId=req.params.get("aliverId") or "")
    STATE.health_records.append({"id": case_id, "dataNo": case_id, "patientNo": p["patientNo"], "healthType": "case",
                                 "title": "门诊病历", "netHospitalName": d["netHospital_name"],
                                 "netdeptName": d["netdept_child"], "createdTime": int(time.time())})
    return {}


@route("webapp/v1/casehistory/addCase")
def add_case(req):
    i = inquiry(need(req.params, "inquiryNo")[0])
    p, q = STATE.patients[i["patientNo"]], req.params
    write_case(req, "C" + i["inquiryNo"], p, inquiry_no=i["inquiryNo"], present_history=names(q.get("presentHistoryList")),
               allergy_history=names(q.get("allergyHistoryList")), past_history=names(q.get("pastHistoryList")))
    STATE.case_drafts.pop(p["familyId"], None)
    STATE.case_diagnoses[i["inquiryNo"]] = q["diagnoseList"]
    return {}


@route("webapp/v1/Prescribeprescrip/offlineAddCase")
def offline_add_case(req):
    c = STATE.consults.get(need(req.params, "consultNo")[0])
    if c is None or c["fromDoctorId"] != req.doctor["doctor_id"]:
        raise ApiError(404, "会诊不存在")
    q = req.params
    write_case(req, "C" + c["consultNo"], STATE.patients[c["patientNo"]], inquiry_no="", consultNo=c["consultNo"],
               present_history=q.get("presentHistory") or "", allergy_history=q.get("allergyHistory") or "",
               past_history=q.get("pastHistory") or "", choseTemplateId=q.get("choseTemplateId") or "")
    c["caseId"] = "C" + c["consultNo"]
    return {}


def case_of(case_id):
    if case_id not in STATE.cases:
        raise ApiError(404, "病历不存在")
    return STATE.cases[case_id]


@route("webapp/v1/Prescribeprescrip/getCase")
def get_case(req):
    if need(req.params, "caseId")[0] not in STATE.cases:
        return unwritten_case(req)
    c = case_of(req.params["caseId"])
    p = STATE.patients[c["patientNo"]]
    out = {k: v for k, v in c.items() if k not in ("patientNo", "doctor_id", "aliverId")}
    return dict(out, patient_name=p["familyName"], sex=p["familySex"], age=p["familyAge"], patient_id=p["patientId"],
                patient_family_id=p["familyId"], diagnose=names(c["diagnoseList"], " | "), otherCheck=liver_of(c["aliverId"]))


@route("webapp/v1/health/getHealthCase")
def health_case(req):
    c = case_of(need(req.params, "dataNo")[0])
    p, d = STATE.patients[c["patientNo"]], STATE.doctors[c["doctor_id"]]
    rxs = [rx for rx in STATE.prescriptions.values() if c["inquiry_no"] and rx.get("inquiryNo") == c["inquiry_no"]]
    vitals = dict(c["inspection_index"], More=c["inspection_index"]["more"])
    return {"caseInfo": dict(liver_of(c["aliverId"]), caseNo=c["case_no"], visitDate=c["visit_date"], InspectionIndex=vitals,
                             baseIllness=c["base_illness"], presentHistory=c["present_history"], pastHistory=c["past_history"],
                             allergyHistory=c["allergy_history"], diagnose=names(c["diagnoseList"], " | "), summary=c["summary"]),
            "patientInfo": {"familyName": p["familyName"], "sex": p["familySex"], "age": p["familyAge"], "createTime": c["visit_date"],
                            "hospitalName": d["netHospital_name"], "doctorName": d["name"], "deptName": d["netdept_child"]},
            "prescribeInfos": {"total": len(rxs), "list": [
                {"prescriptionNo": rx["prescriptionNo"], "diagnosisInfos": names(rx["diagnoseList"], " | "), "doctorName": d["name"],
                 "doctorSignImage": "", "weight": float(rx.get("weight") or 0), "prescriptionExamMemo": RX_STATUS[rx.get("status", 1)],
                 "prescriptionPharmacistName": rx.get("pharmacist", ""), "sendPharmacist": "", "disPharmacist": "",
                 "prescriptionAuditResult": rx.get("audit") or audit(rx),
                 "drugCode": [{"drugCode": i["drugId"], "drugName": i["drugName"], "drugQty": i.get("drugNum"),
                               "drugSpecifications": i["specification"], "drugQuantityUnit": i["drugQuantityUnit"],
                               "drugUse": "%s，%s，每次%s%s" % (i["drugRoute"], i["drugFrequency"], i.get("singleDose"), i["drugUnit"])}
                              for i in [catalog_drug(u["drugId"], **u) for u in rx["drugList"]]]} for rx in rxs]}}


# ---- remote consultations between doctors; offline prescriptions ----------------------
def meet_of(req, no=None):
    c = STATE.consults.get(no or need(req.params, "consultNo")[0])
    if c is None or req.doctor["doctor_id"] not in (c["fromDoctorId"], c["toDoctorId"]):
        raise ApiError(404, "会诊不存在")
    return c


def doctor_card(d):
    return {"doctorId": d["doctor_id"], "doctorName": d["name"], "doctorTitle": d["doctor_title"], "avatar": d["photoDoc"],
            "avartor": d["photoDoc"], "deptName": d["netdept_child"], "hospitalName": d["netHospital_name"]}


def stamp(t=None):
    return time.strftime("%Y-%m-%d %H:%M:%S", time.localtime(t))


@route("webapp/v1/consult/getDetail")
def consult_detail(req):
    """The consult closes a day after the expected time (expireTime); countDownTime is the ms left until then."""
    c = meet_of(req)
    p, expire = STATE.patients[c["patientNo"]], seconds(c["expectTime"]) + 86400
    info = {k: c.get(k, "") for k in ("diagnose", "consultExplain", "expectTime", "createdTime", "startTime", "endTime")}
    info.update(dict(consultFind="", consultDiagnose="", consultSuggest="", doctorSignImg=""), **c.get("summary", {}))
    info.update(consultStatus=c["consultStatus"], closeConsultStatus=0, isCommit=int("summary" in c),
                expireTime=stamp(expire), countDownTime=max(0, int((expire - time.time()) * 1000)))
    return {"info": {"patientInfo": {k: p[k] for k in ("familyName", "familyAge", "familySex", "familyId", "patientNo")},
                     "applyDoctorInfo": doctor_card(STATE.doctors[c["fromDoctorId"]]),
                     "inviteDoctorInfo": doctor_card(STATE.doctors[c["toDoctorId"]]),
                     "serviceTime": int(time.time() * 1000), "consultInfo": info, "checkList": c.get("checks", []),
                     "businessInfo": {"caseIsExist": "C" + c["consultNo"] in STATE.cases,
                                      "caseId": "C" + c["consultNo"] if "C" + c["consultNo"] in STATE.cases else "",
                                      "preIsExist": any(rx.get("consultNo") == c["consultNo"] for rx in STATE.prescriptions.values())}}}


@route("webapp/v1/consult/doctorAudit")
def consult_audit(req):
    """The invited doctor accepts (5: waiting for the consultation) or withdraws with a reason (10)."""
    c, (action,) = meet_of(req), need(req.params, "action")
    reason = str(req.params.get("reason") or "").strip()
    if c["toDoctorId"] != req.doctor["doctor_id"] or c["consultStatus"] != 9 or action not in ("accept", "reject"):
        raise ApiError(400, "会诊不在待接诊状态")
    if action == "reject" and not reason:
        raise ApiError(400, "请填写退诊原因")
    c["consultStatus"] = 5 if action == "accept" else 10
    c["endTime"] = "" if action == "accept" else stamp()
    c.setdefault("checks", []).append({"checkType": "doctor", "checkDate": stamp(), "checkStatus": 3 if action == "accept" else 2,
                                       "hospitalName": req.doctor["netHospital_name"], "checkSuggest": reason})
    return {}


def other_doctors(req, name):
    return [d for d in STATE.doctors.values() if d["doctor_id"] != req.doctor["doctor_id"] and str(name or "") in d["name"]]


@route("webapp/v1/consult/chooseDoctor")
def consult_choose_doctor(req):
    return {"list": page_of(req, [doctor_card(d) for d in other_doctors(req, req.params.get("keyword"))])}


def new_consult(req, patient_no, to, diagnose, explain, expect, **more):
    """A consult waits for the invited doctor (9); expectDate comes as yyyy-MM-dd HH:mm."""
    if patient_no not in STATE.patients or to not in [d["doctor_id"] for d in other_doctors(req, "")]:
        raise ApiError(400, "患者或会诊医生无效")
    no = "M%d" % (7001 + len(STATE.consults))
    STATE.consults[no] = dict(more, consultNo=no, fromDoctorId=req.doctor["doctor_id"], toDoctorId=to, patientNo=patient_no,
                              diagnose=diagnose, consultExplain=explain, expectTime=expect + ":00", createdTime=stamp(),
                              consultStatus=9)
    return {"info": {"consultNo": no, "consultStatus": 9}}


@route("webapp/v1/consult/doApply")
def consult_apply(req):
    inquiry_no, to, explain, expect = need(req.params, "sourceInquiryNo", "toDoctorId", "consultExplain", "expectDate")
    inquiry = STATE.inquiries.get(inquiry_no) or {}
    return new_consult(req, inquiry.get("patientNo"), to, req.params.get("diagnose") or "", explain, expect, inquiryNo=inquiry_no)


@route("webapp/v1/Consult/offlineDoApply")
def consult_offline_apply(req):
    patient_no, to, diagnose, explain, expect = need(req.params, "patientNo", "toDoctorId", "diagnose", "consultExplain",
                                                     "expectDate")
    return new_consult(req, patient_no, to, diagnose, explain, expect, offline=True)


def unwritten_case(req):
    """An inquiry's case ("C" + inquiryNo) while no record is written for it: the patient and the diagnoses so far."""
    case_id = need(req.params, "caseId")[0]
    src = inquiry_by_case(case_id)
    diagnoses = STATE.case_diagnoses.get(src["inquiryNo"]) or [
        i for i in STATE.illnesses if i["name"] in STATE.patients[src["patientNo"]]["illnessList"]]
    p = STATE.patients[src["patientNo"]]
    return {"patient_name": p["familyName"], "case_no": case_id, "sex": p["familySex"], "age": p["familyAge"],
            "visit_date": (src.get("startTime") or "")[:10], "base_illness": "",
            "present_history": "", "past_history": "", "summary": "", "inspection_index": {}, "otherCheck": {},
            "allergy_history": "、".join(a["name"] for a in STATE.allergy_history.get(p["patientNo"], [])),
            "diagnose": "|".join(d["name"] for d in diagnoses), "diagnoseList": diagnoses, "inquiry_no": src.get("inquiryNo", ""),
            "patient_id": p["patientId"], "patient_family_id": p["familyId"]}


@route("webapp/v100/prescription/prescribeprescrip/offlineSubmit")
def offline_submit(req):
    """A prescription for the patient of a consult the doctor asked for, once its case is written; reviewed as online."""
    c = meet_of(req)
    drugs, names = req.params.get("drugList") or [], [n.strip() for n in str(req.params.get("diagnose") or "").split("|") if n.strip()]
    if c["fromDoctorId"] != req.doctor["doctor_id"] or "C" + c["consultNo"] not in STATE.cases:
        raise ApiError(400, "请先填写病历")
    if not names or not drugs:
        raise ApiError(400, "诊断和药品不能为空")
    return submit_prescription(req, drugs, patientNo=c["patientNo"], inquiryNo="", consultNo=c["consultNo"],
                               prescriptionTag=1, diagnoseList=[{"code": "", "name": n} for n in names],
                               allergyHistoryList=[])


@route("webapp/v1/Consult/getConsultPrescripList")
def consult_prescriptions(req):
    no = meet_of(req)["consultNo"]
    rows = [rx for rx in issued(req) if rx.get("consultNo") == no]
    return prescription_page(req, rows, 50)


@route("webapp/v1/health/consultDetail")
def health_consult_detail(req):
    """A consult in a patient's health file: its case, its applicant, and the invited doctor's summary."""
    c = STATE.consults.get(need(req.params, "dataNo")[0])
    if c is None:
        raise ApiError(404, "会诊不存在")
    p, d, to = STATE.patients[c["patientNo"]], STATE.doctors[c["fromDoctorId"]], STATE.doctors[c["toDoctorId"]]
    case, rxs = STATE.cases.get("C" + c["consultNo"]), [rx for rx in STATE.prescriptions.values() if rx.get("consultNo") == c["consultNo"] and rx["signStatus"]]
    return {"patientInfo": {"familyName": p["familyName"], "sex": p["familySex"], "age": p["familyAge"],
                            "createTime": c["createdTime"], "hospitalName": d["netHospital_name"], "doctorName": d["name"],
                            "deptName": d["netdept_child"]},
            "caseInfo": case and {"caseNo": "C" + c["consultNo"], "visitDate": c["startTime"][:10],
                                  "diagnose": names(case["diagnoseList"]), "baseIllness": case["base_illness"]},
            "prescribeInfos": {"total": len(rxs), "list": [
                {"prescriptionNo": rx["prescriptionNo"], "diagnosisInfos": "、".join(x["name"] for x in rx["diagnoseList"]),
                 "doctorName": d["name"], "prescriptionPharmacistName": rx.get("pharmacist", ""), "weight": float(rx.get("weight") or 0),
                 "drugCode": [{"drugCode": i["drugId"], "drugName": i["drugName"], "drugQty": i.get("drugNum"), "drugSpecifications":
                               i["specification"], "drugQuantityUnit": i["drugQuantityUnit"], "drugUse": i["drugRoute"] + " " + i["drugFrequency"]}
                              for i in (catalog_drug(x["drugId"], **x) for x in rx["drugList"])]} for rx in rxs]},
            "consultSummary": dict(c.get("summary", {}), toDoctorName=to["name"], toDoctorTitle=to["doctor_title"],
                                   toHospitalName=to["netHospital_name"], toDeptName=to["netdept_child"], doctorSignImg="",
                                   createdTime=c["createdTime"], endTime=c.get("endTime", ""))}
# ---- the consult's own prescription form ----------------------------------------------
def consult_form(p):
    """MakePrescriptionActivity's form (MakePrescriptionBody) in the terms onlineSubmit reads: the consult
    in progress of the patient's chat account, the diagnoses from their "【A】、【B】" text, the drugs from
    details (each dose and count as text)."""
    if "details" not in p:
        return
    inquiry = next((i for i in STATE.inquiries.values() if chatting(i) and i["patientNo"] == p.get("patientNo")
                    and STATE.patients[i["patientNo"]]["account"] == p.get("sessionId")), None)
    if inquiry is None:
        raise ApiError(2002, "问诊不在进行中")
    names = [n.strip().strip("【】") for n in str(p.get("diagnosis") or "").split("、") if n.strip()]
    p.update(inquiryNo=inquiry["inquiryNo"], drugList=[dict(d, drugNum=float(d["drugNum"]), singleDose=float(
        d["singleDose"])) for d in p["details"]], diagnoseList=[
        next((i for i in STATE.illnesses if i["name"] == n), {"code": "", "name": n}) for n in names])


# ---- common drugs and prescription templates -------------------------------------------
def my_common(req):
    """The doctor's common drug ids and the drugId asked for, which must be in the drug base."""
    (drug_id,) = need(req.params, "drugId")
    if drug_id not in STATE.drugs:
        raise ApiError(404, "药品不存在")
    return STATE.common_drugs.setdefault(req.doctor["doctor_id"], []), drug_id


@route("webapp/v100/prescription/commondrug/add")
def common_drug_add(req):
    ids, drug_id = my_common(req)
    if drug_id in ids:
        raise ApiError(400, "该药品已在常用药品中")
    ids.append(drug_id)
    return {}


@route("webapp/v100/prescription/commondrug/del")
def common_drug_del(req):
    ids, drug_id = my_common(req)
    if drug_id not in ids:
        raise ApiError(404, "该药品不在常用药品中")
    ids.remove(drug_id)
    return {}


@route("webapp/v1/Commonlyuseddrug/getDrugBookList")
def drug_book_list(req):
    """The leaflets of the drug's name, those of its maker if it has any; none gives null."""
    rows = [b for b in STATE.drug_books if b["name"] == req.params.get("name")]
    rows = [b for b in rows if b["scqy"] == req.params.get("factory")] or rows
    return [{k: b[k] for k in ("pzwh", "name", "gg", "scqy")} for b in rows] or None


@route("webapp/v1/Commonlyuseddrug/getDrugbookinfo")
def drug_book_info(req):
    book = next((b for b in STATE.drug_books if b["pzwh"] == req.params.get("pzwh")), None)
    if book is None:
        raise ApiError(404, "说明书不存在")
    return book


def template(req, fresh=False):
    """The doctor's template named by commonPrescriptionId, or a new one; filled from the request."""
    if fresh:
        seq = max([int(k[2:]) for k in STATE.templates] or [9000]) + 1
        t = {"id": "CP%d" % seq, "doctor_id": req.doctor["doctor_id"], "createdTime": time.strftime("%Y-%m-%d %H:%M:%S")}
    else:
        t = STATE.templates.get(need(req.params, "commonPrescriptionId")[0])
        if t is None or t["doctor_id"] != req.doctor["doctor_id"]:
            raise ApiError(404, "常用处方不存在")
    if "drugList" in req.params or fresh:
        drugs = [{k: v for k, v in d.items() if v is not None} for d in req.params.get("drugList") or []]
        if not drugs or any(d.get("drugId") not in STATE.drugs for d in drugs):
            raise ApiError(400, "请添加药品")
        t.update(drugList=drugs, age=req.params.get("age") or "", sex=req.params.get("sex") or "",
                 diagnoseList=[{"code": d.get("code"), "name": d.get("name")} for d in req.params.get("diagnoseList") or []])
    return t


@route("webapp/prescription/v040/Commonprescription/getList")
def templates_list(req):
    tag, rows = str(req.params.get("prescriptionTag") or ""), []
    for t in sorted(STATE.templates.values(), key=lambda t: t["createdTime"], reverse=True):
        source = STATE.drugs[t["drugList"][0]["drugId"]]["drugSource"]
        if t["doctor_id"] == req.doctor["doctor_id"] and (not tag or str(source) == tag):
            drugs = [catalog_drug(d["drugId"], **d) for d in t["drugList"]]
            rows.append({"commonPrescriptionId": t["id"], "prescriptionTag": source, "diagnoseList": t["diagnoseList"],
                         "drugList": drugs, "newDrugList": drugs, "age": t["age"], "sex": t["sex"],
                         "createdTime": t["createdTime"]})
    return {"list": page_of(req, rows, 30)}


@route("webapp/v100/prescription/commonprescription/add")
def template_add(req):
    t = template(req, fresh=True)
    STATE.templates[t["id"]] = t
    return {}


@route("webapp/v100/prescription/commonprescription/edit")
def template_edit(req):
    template(req)
    return {}


@route("webapp/v100/prescription/commonprescription/del")
def template_del(req):
    del STATE.templates[template(req)["id"]]
    return {}


# ---- check orders, inspection combos, patient education ---------------------------
# What the doctor sends into a chat reaches the patient as a card (code, data), kept with the consult
# or follow-up, where its chat record shows it.
def check_order_info(o):
    return {"checkOrderNo": o["checkOrderNo"], "checkOrderTxt": [{"name": STATE.check_items[i]["name"]} for i in o["itemIds"]]}


@route("webapp/v1/checklist/getCategoryList")
def check_category_list(req):
    return {"list": STATE.check_groups}


@route("webapp/v1/checklist/getList")
def check_item_list(req):
    keyword, category = req.params.get("keyword", "").strip(), req.params.get("categoryId", "")
    return {"list": [{k: i[k] for k in ("itemId", "name", "amount", "photo")} for i in STATE.check_items.values()
                     if category in ("", i["categoryId"]) and keyword in i["name"]]}


def check_item(item_id):
    if item_id not in STATE.check_items:
        raise ApiError(404, "检查项目不存在")
    return STATE.check_items[item_id]


@route("webapp/v1/checklist/getDetail")
def check_item_detail(req):
    i = check_item(need(req.params, "itemId")[0])
    return {"info": {k: i[k] for k in ("itemId", "name", "amount", "photo", "desc")}}


@route("webapp/v1/checklist/submitOrder")
def check_submit_order(req):
    inquiry = inquiry_of(req, 3)
    (diagnose,) = need(req.params, "diagnose")
    ids = [check_item(str(i))["itemId"] for i in req.params.get("checkItemIds") or []]
    if not ids:
        raise ApiError(400, "请选择检查项目")
    no = "CK%d" % (8001 + len(STATE.check_orders))
    STATE.check_orders[no] = order = {
        "checkOrderNo": no, "inquiryNo": inquiry["inquiryNo"], "patientNo": inquiry["patientNo"], "doctor_id": req.doctor["doctor_id"],
        "diagnose": diagnose, "remark": req.params.get("remark", ""), "itemIds": ids, "createdTime": time.strftime("%Y-%m-%d %H:%M:%S")}
    (follow_of(inquiry) or inquiry).setdefault("cards", []).append((793, {"checkOrderInfo": check_order_info(order)}))
    return {"checkOrderNo": no}


@route("webapp/v1/checklist/getOrderDetail")
def check_order_detail(req):
    o = STATE.check_orders.get(need(req.params, "checkOrderNo")[0])
    if o is None:
        raise ApiError(404, "检查单不存在")
    p, d = STATE.patients[o["patientNo"]], STATE.doctors[o["doctor_id"]]
    items = [STATE.check_items[i] for i in o["itemIds"]]
    return {"info": {"checkOrderNo": o["checkOrderNo"], "orderMoney": "%.2f" % sum(float(i["amount"]) for i in items),
                     "diagnose": o["diagnose"], "checkList": [{"itemId": i["itemId"], "name": i["name"]} for i in items],
                     "checkCount": len(items), "createdTime": o["createdTime"], "remark": o["remark"],
                     "patientInfo": {k: p[k] for k in ("patientId", "familyName", "familyAge", "familySex")},
                     "doctorInfo": {"doctorName": d["name"], "doctorTitle": d["doctor_title"], "doctorDept": d["netdept_child"],
                                    "hospitalName": d["netHospital_name"]}}}


@route("webapp/report/check/getComboList")
def combo_list(req):
    keyword = req.params.get("keyword", "").strip()
    return {"list": page_of(req, [c for c in STATE.combos if keyword in c["comboName"]
                                  or any(keyword in i["itemName"] for i in c["itemList"])])}


@route("webapp/report/check/submitCheckCombo")
def submit_check_combo(req):
    inquiry = inquiry_of(req, 3)
    patient = STATE.patients[inquiry["patientNo"]]
    if (req.params.get("patientId"), req.params.get("familyId")) != (patient["patientId"], patient["familyId"]):
        raise ApiError(400, "患者与问诊不符")
    nos = {str(c.get("comboNo")) for c in req.params.get("comboList") or []}
    combos = [{"comboNo": c["comboNo"], "comboName": c["comboName"]} for c in STATE.combos if c["comboNo"] in nos]
    if not combos or len(combos) != len(nos):
        raise ApiError(400, "请选择检验组合")
    STATE.combo_orders.append({"inquiryNo": inquiry["inquiryNo"], "doctor_id": req.doctor["doctor_id"], "comboList": combos})
    (follow_of(inquiry) or inquiry).setdefault("cards", []).append((798, {"checkComboList": combos}))
    return {}


def my_instruction_rows(req):
    return [m for m in STATE.my_instructions if m["doctor_id"] == req.doctor["doctor_id"]]


def instruction_row(e, row_id, taken):
    return {"id": row_id, "title": e["title"], "diseaseTag": e["diseaseTag"], "isCheck": int(taken)}


@route("webapp/v1/patient_instruction/myLists")
def my_instruction_list(req):
    return {"list": [instruction_row(STATE.instructions[m["libraryId"]], m["id"], True) for m in page_of(req, my_instruction_rows(req))]}


@route("webapp/v1/patient_instruction/lists")
def instruction_library(req):
    mine = {m["libraryId"] for m in my_instruction_rows(req)}
    return {"list": [instruction_row(e, e["id"], e["id"] in mine) for e in page_of(req, list(STATE.instructions.values()))]}


def my_instruction(req, row_id):
    m = next((m for m in my_instruction_rows(req) if m["id"] == row_id), None)
    if m is None:
        raise ApiError(404, "患教不存在")
    return m


@route("webapp/v1/patient_instruction/detail")
def instruction_detail(req):
    """type 1: an article of the library; 2: one of the doctor's own list."""
    row_id, kind = need(req.params, "id", "type")
    e = STATE.instructions.get(row_id if kind == "1" else my_instruction(req, row_id)["libraryId"])
    if e is None:
        raise ApiError(404, "患教不存在")
    return {"title": e["title"], "detailUrl": req.base + "hybrid/instruction/" + e["id"]}


@route("webapp/v1/patient_instruction/del")
def instruction_del(req):
    STATE.my_instructions.remove(my_instruction(req, need(req.params, "id")[0]))
    return {}


@route("webapp/v1/patient_instruction/checkMyPatientInstruction")
def instruction_take(req):
    (library_id,) = need(req.params, "libraryId")
    if library_id not in STATE.instructions:
        raise ApiError(404, "患教不存在")
    if any(m["libraryId"] == library_id for m in my_instruction_rows(req)):
        raise ApiError(400, "已在我的患教中")
    n = max([int(m["id"][2:]) for m in STATE.my_instructions] + [0]) + 1
    STATE.my_instructions.append({"id": "MI%d" % n, "libraryId": library_id, "doctor_id": req.doctor["doctor_id"]})
    return {}


@route("webapp/v1/followup/sendInstruction")
def send_instruction(req):
    """Into the follow-up followNo, or, with none (sent from a consult's chat), into the patient's consult in progress."""
    patient_id, row_id, title = need(req.params, "patientId", "instructionId", "instructionTitle")
    my_instruction(req, row_id)
    patient = next((p for p in STATE.patients.values() if p["patientId"] == patient_id), {})
    follow_no = str(req.params.get("followNo") or "")
    chats = [STATE.follows.get(follow_no)] if follow_no else [i for i in STATE.inquiries.values() if i["inquiryStatus"] == 3]
    chat = next((c for c in chats if c and c.get("followStatus", 1) == 1 and c["patientNo"] == patient.get("patientNo")), None)
    if chat is None:
        raise ApiError(400, "没有进行中的问诊或随访")
    STATE.sent_instructions.append({"doctor_id": req.doctor["doctor_id"], "patientId": patient_id, "instructionId": row_id,
                                    "followNo": follow_no, "instructionTitle": title})
    chat.setdefault("cards", []).append((901, {"instructionInfo": {"instructionId": row_id},
                                               "showTextInfo": {"doctorClientText": title}}))
    return {}


# ---- two-way referral ----------------------------------------------------------------
# transfer_status: 1 sent, the sending hospital reviews; 2 refused there; 3 the receiving hospital reviews; 4 passed,
# waiting for the receiving doctor's feedback; 5 refused by the receiving hospital; 6 done; 7 closed for time.
# checks: the sending and then the receiving hospital's review {time, suggest, hospital, status 1 waiting,
# 2 refused, 3 passed}; read: the doctors who opened it.
def referral_rec(no, frm, to, pno, diagnose, cause, expect, created, status=1, checks=(), suggest="", inquiry_no=""):
    return {"referral_no": no, "from": frm, "to": to, "patientNo": pno, "diagnose": diagnose, "referral_cause": cause,
            "expect_time": expect, "created_time": created, "transfer_status": status, "checks": list(checks),
            "suggest": suggest, "inquiry_no": inquiry_no, "read": set()}


def referral_file_item(state, r):
    """A done referral as an item of the patient's health file."""
    d = state.doctors[r["to"]]
    return {"id": r["referral_no"], "patientNo": r["patientNo"], "healthType": "referral", "referralNo": r["referral_no"],
            "title": "转诊单", "netHospitalName": d["netHospital_name"], "netdeptName": d["netdept_child"],
            "createdTime": seconds(r["created_time"])}


def referral_of(req, kind):
    """The referral the doctor sent (kind "out") or received ("in")."""
    r = STATE.referrals.get(need(req.params, "referral_no")[0])
    if r is None or r["from" if kind == "out" else "to"] != req.doctor["doctor_id"]:
        raise ApiError(404, "转诊不存在")
    return r


def referral_doctors(req):
    name = str(req.params.get("name") or "")
    return [{k: d[k] for k in ("doctor_id", "name", "doctor_title", "netHospital_name", "netdept_name", "netdept_child",
                               "photoDoc")} for d in STATE.doctors.values() if d is not req.doctor and name in d["name"]]


def add_referral(req, to, patient, diagnose, cause, expect, inquiry_no=""):
    me = req.doctor
    if to not in STATE.doctors or to == me["doctor_id"]:
        raise ApiError(400, "请选择转诊医生")
    no, now = "ZZ%d" % (9001 + len(STATE.referrals)), time.strftime("%Y-%m-%d %H:%M:%S")
    STATE.referrals[no] = referral_rec(no, me["doctor_id"], to, patient["patientNo"], diagnose, cause, expect, now, 1,
                                       [{"time": now, "suggest": "", "hospital": me["netHospital_name"], "status": 1}],
                                       inquiry_no=inquiry_no)
    return {"referral_no": no, "id": no}


@route("webapp/v1/inquiry/referralDocList")
def referral_doc_list(req):
    inquiry(need(req.params, "inquiry_no")[0])
    return referral_doctors(req)


@route("webapp/v1/Inquiry/offlineReferralDocList")
def offline_referral_doc_list(req):
    return referral_doctors(req)


@route("webapp/v1/inquiry/addReferral")
def inquiry_add_referral(req):
    to, family_id, no, cause, expect = need(req.params, "doctor_id", "family_id", "inquiry_no", "referral_cause", "expect_time")
    i = inquiry(no)
    p = STATE.patients[i["patientNo"]]
    if p["familyId"] != family_id:
        raise ApiError(400, "患者与问诊不符")
    diagnose = " | ".join(d["name"] for d in STATE.case_diagnoses.get(no, []))
    return add_referral(req, to, p, diagnose, cause, expect, no)


@route("webapp/v1/Inquiry/offlineAddReferral")
def offline_add_referral(req):
    pno, cause, expect, diagnose, to = need(req.params, "patientNo", "referralCause", "expectTime", "diagnose", "doctorId")
    return add_referral(req, to, patient_of({"patientNo": pno}), diagnose, cause, expect)


@route("webapp/v1/inquiry/DoctorReferralList")
def doctor_referral_list(req):
    (kind,) = need(req.params, "referral_type")
    me, pno = req.doctor["doctor_id"], req.params.get("patientNo") or ""
    rows = sorted((r for r in STATE.referrals.values() if pno in ("", r["patientNo"]) and (
        r["from"] == me if kind == "out" else r["to"] == me and r["transfer_status"] >= 4)),
        key=lambda r: r["created_time"], reverse=True)
    out = []
    for r in page_of(req, rows):
        p = STATE.patients[r["patientNo"]]
        out.append({"referral_no": r["referral_no"], "name": p["familyName"], "sex": p["familySex"], "age": p["familyAge"],
                    "diagnose": r["diagnose"], "expect_time": r["expect_time"], "transfer_status": r["transfer_status"],
                    "isRead": "on" if me in r["read"] else "off"})
    return {"list": out}


@route("webapp/v1/inquiry/referralDoc")
def referral_doc(req):
    kind = need(req.params, "referral_type")[0]
    r = referral_of(req, kind)
    r["read"].add(req.doctor["doctor_id"])
    p, d = STATE.patients[r["patientNo"]], STATE.doctors[r["to"] if kind == "out" else r["from"]]
    out = {"name": p["familyName"], "age": p["familyAge"], "sex": p["familySex"], "diagnose": r["diagnose"],
           "expect_time": r["expect_time"], "referral_cause": r["referral_cause"], "doc_name": d["name"],
           "doc_title": d["doctor_title"], "netdept_child": d["netdept_child"], "netHospital_name": d["netHospital_name"],
           "photoDoc": d["photoDoc"], "receive_referral_suggest": r["suggest"], "transfer_status": r["transfer_status"],
           "family_id": p["familyId"], "patientNo": p["patientNo"]}
    for side, c in zip(("send", "receive"), r["checks"]):
        out.update({"%s_check_%s" % (side, k): v for k, v in c.items()})
    return out


@route("webapp/v1/inquiry/receiveReferral")
def receive_referral(req):
    r = referral_of(req, "in")
    (suggest,) = need(req.params, "referral_suggest")
    if r["transfer_status"] != 4:
        raise ApiError(400, "转诊状态错误")
    r.update(transfer_status=6, suggest=suggest)
    STATE.health_records.append(referral_file_item(STATE, r))
    return {}


@route("webapp/v1/health/getReferralDetail")
def health_referral_detail(req):
    r = STATE.referrals.get(need(req.params, "referralNo")[0])
    if r is None:
        raise ApiError(404, "转诊不存在")
    p, checks = STATE.patients[r["patientNo"]], r["checks"] + [{}, {}]

    def side(doctor_id, c):
        d = STATE.doctors[doctor_id]
        return {"doctorId": doctor_id, "checkTime": c.get("time", ""), "checkSuggest": c.get("suggest", ""),
                "checkStatus": c.get("status", 0), "referralNo": r["referral_no"], "doctorInfo": {
                    "doctorId": doctor_id, "avartor": d["photoDoc"], "name": d["name"], "doctorTitle": d["doctor_title"],
                    "netdeptParent": d["netdept_name"], "deptName": d["netdept_child"], "hospitalName": d["netHospital_name"]}}
    return {"familyInfo": {"name": p["familyName"], "sex": p["familySex"], "age": p["familyAge"], "idCard": p["idCard"],
                           "transferStatus": r["transfer_status"]},
            "reReferralOut": dict(side(r["from"], checks[0]), createdTime=r["created_time"], diagnose=r["diagnose"],
                                  referralCause=r["referral_cause"], expectTime=r["expect_time"]),
            "reReferralIn": dict(side(r["to"], checks[1]), referralSuggest=r["suggest"])}


# ---- images: the doctor's card code and the adverts ---------------------------------------------
def png(text, cols, rows, cell=8):
    """A plain grey-scale PNG (no QR code): cols x rows cells of cell pixels, each black or white by a bit of
    text's hash, so that each text gets its own image."""
    bits = int.from_bytes(hashlib.sha512(text.encode("utf-8")).digest(), "big")
    line = lambda y: b"\x00" + bytes(0 if bits >> (y // cell * cols + x // cell) % 512 & 1 else 255
                                      for x in range(cols * cell))
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", cols * cell, rows * cell, 8, 0, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(b"".join(line(y) for y in range(rows * cell)))) + chunk(b"IEND", b""))


def image(path, base):
    """The PNG at path: hybrid/qrcode/<doctorId> (the doctor's card code, of his add-patient link) or
    images/advert/<sysId>.png (an advert's picture, of its title); None for any other path."""
    if path.startswith("hybrid/qrcode/") and path[14:] in STATE.doctors:
        return png(base + "hybrid/addPatient/" + path[14:], 21, 21)
    n = next((n for n in STATE.notices if path == "images/advert/%s.png" % n["sysId"]), None)
    return png(n["title"], 23, 7, 10) if n else None


HYBRID_PAGES = {"agreements/userAgreement": "用户协议", "agreements/privacyAgreement": "隐私政策",
                "agreements/aboutUs": "关于我们", "health/firstOption": "初诊记录", "health/pacs": "检查报告",
                "health/inspection": "检验报告", "prescription": "处方", "instruction": "药品说明书",
                "addPatient": "添加患者", "notice": "通知"}


def hybrid_page(path):
    """The web page at hybrid/<path>: the name of its kind and the number of what it shows (a notice
    shows its title and text), or None for a path of no known kind."""
    kind = next((k for k in HYBRID_PAGES if path.startswith(k + "/")), None)
    if kind is None:
        return None
    title, text = HYBRID_PAGES[kind], "" if kind.startswith("agreements/") else path.rsplit("/", 1)[-1]
    n = next((n for n in STATE.notices if kind == "notice" and n["sysId"] == text), None)
    if n:
        title, text = n["title"], n["detail"]
    return "<html><body><h1>%s</h1><p>%s</p></body></html>" % (html.escape(title), html.escape(text))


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
        if path.startswith("upload/") and path[7:] in STATE.uploads:
            return self.send(200, STATE.uploads[path[7:]], "image/jpeg")
        picture = image(path, "http://%s/" % self.headers.get("Host", "127.0.0.1"))
        if picture:
            return self.send(200, picture, "image/png")
        page = hybrid_page(path[7:]) if path.startswith("hybrid/") else None
        if page:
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
    parser.add_argument("--no-notices", action="store_true", help="start with no notices")
    args = parser.parse_args()
    STATE = State(args.latest_version)
    if args.no_notices:
        STATE.notices = []
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
