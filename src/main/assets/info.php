<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>患者信息预览</title>
<style>
  body { font-family: sans-serif; font-size: 14px; margin: 8px; color: #333; }
  h3 { background: #376a99; color: #fff; font-size: 15px; padding: 6px 8px; margin: 12px 0 0; }
  table { width: 100%; border-collapse: collapse; }
  th { width: 8em; text-align: left; vertical-align: top; font-weight: normal; color: #666; }
  th, td { padding: 4px 8px; border-bottom: 1px solid #ddd; }
  hr { border: 0; border-top: 1px dashed #ddd; margin: 2px 0; }
</style>
<script>
  // The app runs showdata(record) once the page has loaded. Each cell below names the record key
  // it shows in data-key; the values are HTML fragments, and an absent key shows empty.
  function showdata(data) {
    data = data || {};
    var cells = document.querySelectorAll('td[data-key]');
    for (var i = 0; i < cells.length; i++) {
      var value = data[cells[i].getAttribute('data-key')];
      cells[i].innerHTML = value == null ? '' : String(value).replace(/\n/g, '<br/>');
    }
  }
</script>
</head>
<body>
<h3>基本信息</h3>
<table>
  <tr><th>姓名</th><td data-key="realName"></td></tr>
  <tr><th>性别</th><td data-key="gender"></td></tr>
  <tr><th>年龄</th><td data-key="age"></td></tr>
  <tr><th>ID号</th><td data-key="singleId"></td></tr>
  <tr><th>手机号</th><td data-key="telephone"></td></tr>
  <tr><th>身份证号</th><td data-key="idcard"></td></tr>
  <tr><th>就诊时间</th><td data-key="treatTime"></td></tr>
  <tr><th>婚姻</th><td data-key="marriage"></td></tr>
  <tr><th>生育</th><td data-key="bearing"></td></tr>
  <tr><th>职业</th><td data-key="profession"></td></tr>
  <tr><th>地址</th><td data-key="address"></td></tr>
  <tr><th>民族</th><td data-key="nation"></td></tr>
  <tr><th>文化程度</th><td data-key="education"></td></tr>
</table>
<h3>既往病史</h3>
<table>
  <tr><th>高血压</th><td data-key="BP"></td></tr>
  <tr><th>糖尿病</th><td data-key="DM"></td></tr>
  <tr><th>高血脂</th><td data-key="HL"></td></tr>
  <tr><th>冠心病</th><td data-key="CAD"></td></tr>
  <tr><th>慢性心衰</th><td data-key="chf"></td></tr>
  <tr><th>其他心血管病</th><td data-key="CVD"></td></tr>
  <tr><th>神经系统疾病</th><td data-key="CNS"></td></tr>
  <tr><th>痛风</th><td data-key="gout"></td></tr>
  <tr><th>肺部疾病</th><td data-key="lung"></td></tr>
  <tr><th>肾脏疾病</th><td data-key="kidney"></td></tr>
  <tr><th>消化系统疾病</th><td data-key="digestive"></td></tr>
  <tr><th>药物/食物过敏</th><td data-key="allergy_medicine"></td></tr>
  <tr><th>其他</th><td data-key="other_remark"></td></tr>
</table>
<h3>家族史</h3>
<table>
  <tr><th>父亲</th><td data-key="jzs_fq"></td></tr>
  <tr><th>母亲</th><td data-key="jzs_mq"></td></tr>
  <tr><th>其他亲属</th><td data-key="jzs_other"></td></tr>
</table>
<h3>生活习惯</h3>
<table>
  <tr><th>运动</th><td data-key="sport"></td></tr>
  <tr><th>情绪</th><td data-key="mood"></td></tr>
  <tr><th>睡眠</th><td data-key="sleep"></td></tr>
  <tr><th>饮食</th><td data-key="diet_habbits"></td></tr>
  <tr><th>二便</th><td data-key="inc"></td></tr>
  <tr><th>吸烟</th><td data-key="smoke"></td></tr>
  <tr><th>饮酒</th><td data-key="drink"></td></tr>
</table>
<h3>临床表现</h3>
<table>
  <tr><th>就诊主要原因</th><td data-key="lcbx_1"></td></tr>
  <tr><th>症状开始时间</th><td data-key="lcbx_2"></td></tr>
  <tr><th>症状有关因素</th><td data-key="lcbx_3"></td></tr>
  <tr><th>症状持续时间</th><td data-key="lcbx_4"></td></tr>
  <tr><th>症状缓解</th><td data-key="lcbx_5"></td></tr>
</table>
<h3>用药史</h3>
<table>
  <tr><th>用药</th><td data-key="medicine"></td></tr>
</table>
</body>
</html>
